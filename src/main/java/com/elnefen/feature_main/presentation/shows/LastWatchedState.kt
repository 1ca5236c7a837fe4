/*
 * Holds the last watched video, which may be null, and its season index.
 */
package com.elnefen.feature_main.presentation.shows

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

data class LastWatchedState(
    val lastWatchedVideo: PlaylistVideoItem?,
    val lastWatchedSeasonIndex: Int
)
