/*
 * Sends video start and completion events to Braze on top of the shared progress-tracking base.
 * Start is reported for any current playlist item. Completion is checked from both onVideoEnded
 * and onVideoDestroyed, but is sent only when the item's content-discovery value is in
 * contentDiscoveryTypes.
 */
package com.elnefen.feature_video_player.analytics

import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.feature_video_player.interfaces.PlaybackInfoGetter
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery

/**
 * With only PLAYLIST listed, completion goes out only for items discovered through a playlist, and
 * a null contentDiscovery never matches.
 */
val contentDiscoveryTypes = listOf(GaContentDiscovery.PLAYLIST)


class BrazeAnalyticsVideoTracker(
    playbackInfoGetter: PlaybackInfoGetter,
    playlistInfoGetter: PlaylistInfoGetter,
    private val brazeAnalyticsManager: BrazeAnalyticsManager,
) : VideoProgressTracker(playbackInfoGetter, playlistInfoGetter) {


    private fun trackVideoCompleted() {
        val playlistItem = playlistInfoGetter.currentPlaylistItem ?: return
        // A missing playlist or name becomes an empty string here, while onVideoStarted passes the
        // nullable name through.
        val playlistName = playlistInfoGetter.currentPlaylist?.name.orEmpty()

        val shouldTrack = contentDiscoveryTypes.contains(
            playlistItem.analyticsInfo?.contentDiscovery
        )

        if (!shouldTrack) return

        brazeAnalyticsManager.sendVideoCompletedEvent(playlistItem, playlistName)
    }


    override fun onVideoStarted() {
        super.onVideoStarted()

        val playlistItem = playlistInfoGetter.currentPlaylistItem ?: return
        val playlistName = playlistInfoGetter.currentPlaylist?.name


        brazeAnalyticsManager.onVideoStartedEvent(playlistItem, playlistName)
    }

    override fun onVideoEnded() {
        trackVideoCompleted()
        super.onVideoEnded()

    }

   override fun onVideoDestroyed() {
        trackVideoCompleted()
        super.onVideoDestroyed()

    }
}
