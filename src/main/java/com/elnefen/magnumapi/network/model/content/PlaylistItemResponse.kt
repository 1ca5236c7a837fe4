package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

/**
 * One clip of a video's playlist.
 */
data class PlaylistItemResponse(
    val title: String? = null,
    val url: String? = null
) : Serializable
