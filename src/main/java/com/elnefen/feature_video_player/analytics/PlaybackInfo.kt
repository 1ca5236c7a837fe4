/*
 * Snapshot of player state that the progress tracker reads on every tick.
 */
package com.elnefen.feature_video_player.analytics

data class PlaybackInfo(
    val isPlaying: Boolean,
    val isPlayingAd: Boolean,
    val isLive: Boolean,
    val currentPosition: Long,
    val duration: Long,
    val resumedProgress: Int?,
)
