package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.model.data.StoriesData

/**
 * Keeps the units whose type could be read; a missing page is the first.
 */
class StoriesDataMapper : BaseMapper<StoriesDataResponse, StoriesData> {
    /**
     * Dropping units with a null type means every unit returned has one.
     */
    override fun map(source: StoriesDataResponse) = StoriesData(
        page = source.page ?: 1,
        units = source.units.makeSafe().filter { it.type != null }
    )
}
