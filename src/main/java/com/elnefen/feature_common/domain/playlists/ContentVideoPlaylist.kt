/*
 * Holds a titled belt of playlist video items with its playlist id.
 */
package com.elnefen.feature_common.domain.playlists

data class ContentVideoPlaylist(
    override val headerTitle: String,
    override val playlistId: String,
    val list: List<PlaylistVideoItem>
) : ContentBeltModel()
