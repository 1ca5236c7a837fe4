package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.weather.Institution

/**
 * Closed institutions, in one list, and the message the closings search shows.
 */
data class ClosingsDataResponse(
    val institutions: List<Institution>?,
    val search_message: String?
)
