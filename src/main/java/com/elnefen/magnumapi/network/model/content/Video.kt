package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.VideoFlavor

/**
 * The parsed video object from the CMS: one clip in several flavors, or a playlist.
 */
data class Video(
    val flavors: List<VideoFlavor>? = null,
    val playlist: List<PlaylistItemResponse>? = null,
    val duration: Int? = null
) : DetailContent()
