package com.elnefen.magnumapi.network.model.content

/**
 * The parsed author object from the CMS.
 */
data class Author(
    val uuid: String? = null,
    val name: String? = null
) : DetailContent()
