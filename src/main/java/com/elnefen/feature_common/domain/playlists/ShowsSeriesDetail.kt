/*
 * Holds a series' title, description, optional call-to-action video and premiere text as a
 * ShowsPlaylistModel entry.
 */
package com.elnefen.feature_common.domain.playlists

/**
 * isExpanded is the only var, and as a constructor property it still counts in equals and
 * hashCode.
 */
data class ShowsSeriesDetail(
    val title: String,
    val description: String,
    val ctaVideo: PlaylistVideoItem?,
    val premiere: String?,
    val noEpisodes: Boolean,
    var isExpanded: Boolean = false
) : ShowsPlaylistModel
