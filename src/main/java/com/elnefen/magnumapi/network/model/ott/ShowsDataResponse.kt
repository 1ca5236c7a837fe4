package com.elnefen.magnumapi.network.model.ott

/**
 * A show by its id.
 */
data class ShowsDataResponse(
    val id: String? = null,
    val title: String? = null
)
