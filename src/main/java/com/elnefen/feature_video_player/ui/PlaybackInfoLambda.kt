/*
 * Snapshots the fragment's player state and ad status into a PlaybackInfo, or returns null while
 * no player exists.
 */
package com.elnefen.feature_video_player.ui

import com.elnefen.feature_video_player.analytics.PlaybackInfo

class PlaybackInfoLambda(private val fragment: HTVBaseVideoPlayerFragment) : () -> PlaybackInfo? {
    override fun invoke(): PlaybackInfo? {
        val player = fragment.player ?: return null
        return PlaybackInfo(
            player.isPlaying,
            fragment.isShowingAd,
            player.isCurrentMediaItemDynamic,
            player.contentPosition,
            player.contentDuration,
            fragment.currentVideoProgress
        )
    }
}
