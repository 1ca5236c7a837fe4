/*
 * Holds a playlist with an optional nowcast mode string, null by default.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.videodomain.playlist.Playlist

data class NewsTabVideoData(
    val playlist: Playlist,
    val nowcastMode: String? = null
)
