package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

/**
 * Simplest kind of image, holding only a url
 */
data class ImageCommerceStub(val url: String? = null) : Serializable
