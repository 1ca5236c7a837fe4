package com.elnefen.magnumapi.network.mappers.frequency

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData

/**
 * Copies the originals answer into FrequencyOnDemandData. Playlists pass through makeSafe, and
 * meta goes across unchanged.
 */
class FrequencyOriginalsDataMapper : BaseMapper<FrequencyOriginalsResponse, FrequencyOnDemandData> {
    override fun map(source: FrequencyOriginalsResponse) = FrequencyOnDemandData(
        playlists = source.playlists.makeSafe(),
        meta = source.meta
    )
}
