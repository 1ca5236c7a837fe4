/*
 * Copies the frequency search answer as it is. Unlike the other frequency mappers, it uses no
 * makeSafe, so a missing list or item stays null.
 */
package com.elnefen.magnumapi.network.mappers.frequency

import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData

class SearchFrequencyDataMapper : BaseMapper<SearchFrequencyDataResponse, SearchFrequencyData> {
    override fun map(source: SearchFrequencyDataResponse) = SearchFrequencyData(
        videos = source.videos,
        series = source.series
    )
}
