/*
 * Copies the frequency main page into FrequencyData. Schedule, playlists and units pass through
 * makeSafe, while the primary stream and meta go across unchanged.
 */
package com.elnefen.magnumapi.network.mappers.frequency

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.frequency.FrequencyData

class FrequencyMainDataMapper : BaseMapper<FrequencyMainResponse, FrequencyData> {
    override fun map(source: FrequencyMainResponse) = FrequencyData(
        primaryStream = source.primary_stream,
        schedule = source.schedule.makeSafe(),
        playlists = source.playlists.makeSafe(),
        units = source.units.makeSafe(),
        meta = source.meta
    )
}
