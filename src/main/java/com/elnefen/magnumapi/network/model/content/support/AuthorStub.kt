package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/**
 * An author as lists name one.
 */
data class AuthorStub(
    val uuid: String? = null,
    val name: String? = null
) : Serializable
