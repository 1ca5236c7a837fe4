package com.elnefen.magnumapi.network.model.search

import java.io.Serializable

/**
 * A series as search lists it: its id and its poster.
 */
data class SearchSeriesItem(
    val seriesId: String? = null,
    val imageUrlPoster: String? = null
) : Serializable
