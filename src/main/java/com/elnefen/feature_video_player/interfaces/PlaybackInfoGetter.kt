/*
 * Exposes playback state as read-only properties: position, duration, live, seeking, playing,
 * full-screen, volume and ad status. Seek and caption checks are methods.
 */
package com.elnefen.feature_video_player.interfaces

import com.elnefen.feature_video_player.analytics.PlaybackInfo

interface PlaybackInfoGetter {
    val isLive: Boolean
    val duration: Long
    val currentPosition: Long
    val currentPositionInPeriod: Long
    val isSeeking: Boolean
    val isPlaying: Boolean
    val isFullScreen: Boolean
    val volumePercentage: Int
    val isShowingAd: Boolean

    /**
     * This is a suspend function, so it must be called from a coroutine, and callers must handle a
     * null result.
     */
    suspend fun getPlaybackInfo(): PlaybackInfo?
    fun canSeekBy(offset: Long): Boolean

    fun hasCaptionsEnabled(): Boolean

}
