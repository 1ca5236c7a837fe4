package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.search.SearchSeriesItem

/**
 * Videos and series that match a search.
 */
data class SearchFrequencyData(
    val videos: List<FrequencyVideo?>?,
    val series: List<SearchSeriesItem?>?
)
