package com.elnefen.magnumapi.network.model.content

/**
 * The parsed live video object from the CMS: a stream, with or without ads.
 */
data class LiveVideo(
    val stream: String? = null,
    val show_ads: Boolean = false
) : DetailContent()
