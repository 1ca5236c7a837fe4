package com.elnefen.magnumapi.network.model.ott

/**
 * A show's key art, genre (type) and premiere.
 */
data class CustomMetadataResponse(
    val keyart: String? = null,
    val type: String? = null,
    val premiere: String? = null
)
