package com.elnefen.videodomain.belsario

import com.elnefen.videodomain.playlist.PlaylistItem

/**
 * What a cast session carries: the item that plays and the analytics id of the sender.
 */
data class BelsarioDTO(
    val playlistItem: PlaylistItem?,
    val analyticsId: String?
)
