/*
 * Describes one series hit in search by its id and poster image.
 */
package com.elnefen.feature_search.data

data class SearchResultShow(
    val showId: String,
    val showPosterUrl: String,
)
