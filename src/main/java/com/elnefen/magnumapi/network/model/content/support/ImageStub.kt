package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/**
 * One crop of an image: its address and its size in pixels.
 */
data class ImageStub(
    val url: String? = null,
    val w: Int = 0,
    val h: Int = 0
) : Serializable
