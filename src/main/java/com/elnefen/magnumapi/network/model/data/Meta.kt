package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * Metadata of a page or a media item; preroll_firetv is the ad tag played before it.
 */
data class Meta(
    val preroll_firetv: String? = null
) : Serializable
