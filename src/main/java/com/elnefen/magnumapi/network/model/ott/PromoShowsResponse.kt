package com.elnefen.magnumapi.network.model.ott

/**
 * A show promoted in the carousel.
 */
data class PromoShowsResponse(
    val seriesId: String? = null,
    val title: String? = null,
    val imageUrl: String? = null
)
