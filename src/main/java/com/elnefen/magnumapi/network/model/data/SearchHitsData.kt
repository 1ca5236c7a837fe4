package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.Content

/**
 * One page of search hits and the total number of hits.
 */
data class SearchHitsData(
    val page: Int,
    val hits: List<Content>,
    val total: Int,
    val types: String?,
    val sort: String?
)
