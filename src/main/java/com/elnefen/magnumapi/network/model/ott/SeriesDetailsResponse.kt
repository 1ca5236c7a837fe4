package com.elnefen.magnumapi.network.model.ott

import java.io.Serializable

/**
 * A show's title and description.
 */
data class SeriesDetailsResponse(
    val title: String? = null,
    val description: String? = null
) : Serializable
