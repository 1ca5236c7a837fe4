package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.magnumapi.network.model.search.SearchSeriesItem

/**
 * Videos and series that match a search.
 */
data class SearchFrequencyDataResponse(
    val videos: List<FrequencyVideo?>?,
    val series: List<SearchSeriesItem?>?
)
