/*
 * Holds one season of a show: its episodes and optional trailer as playlist items, numbered within
 * the named series.
 */
package com.elnefen.feature_main.domain.shows.model

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

data class Season(
    val title: String? = "",
    val description: String? = "",
    val episodes: List<PlaylistVideoItem>,
    val trailer: PlaylistVideoItem? = null,
    val seasonNumber: Int,
    val seriesTitle: String
)
