package com.elnefen.magnumapi.network.model.search

/**
 * All series, for browsing before a search.
 */
data class BrowseDataResponse(val series: List<SearchSeriesItem?>?)
