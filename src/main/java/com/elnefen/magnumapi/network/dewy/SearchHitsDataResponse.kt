/*
 * Holds one page of search hits with its page number, types and sort; total falls back to 0 when
 * absent.
 */
package com.elnefen.magnumapi.network.dewy

data class SearchHitsDataResponse(
    val page: Int?,
    val hits: List<SearchHitDataResponse>?,
    val total: Int = 0,
    val types: String?,
    val sort: String?
)
