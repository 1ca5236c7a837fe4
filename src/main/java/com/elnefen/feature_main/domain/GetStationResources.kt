package com.elnefen.feature_main.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_main.domain.model.StationResources
import com.elnefen.magnumwrapper.domain.MagnumRepository

class GetStationResources(private val magnumRepository: MagnumRepository) {
    /**
     * A config failure passes through as Left, and the mapper turns a loaded config into
     * StationResources.
     */
    suspend fun execute(): Either<Throwable, StationResources> =
        magnumRepository.getAppConfig().map(StationResourcesMapper())
}
