/*
 * Shows-list entry for one video; the mutable expanded flag starts false.
 */
package com.elnefen.feature_common.domain.playlists

data class ShowsEpisode(
    val video: PlaylistVideoItem,
    var isExpanded: Boolean = false
) : ShowsPlaylistModel
