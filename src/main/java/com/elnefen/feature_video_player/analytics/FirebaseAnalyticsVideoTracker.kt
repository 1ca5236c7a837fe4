/*
 * Sends Firebase video events. A VideoView event goes out on view start, on expand, on collapse
 * and on live playlist updates. VideoViewQ1 to VideoViewQ3 come from percentage triggers handed to
 * the base tracker, which is given a 2000 ms tick interval, and VideoViewQ4 is sent when the video
 * ends. Every event carries dimensions built at send time from the current item, the playlist name
 * and the full-screen flag.
 */
package com.elnefen.feature_video_player.analytics

import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsDimension
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.analytics.sdks.firebase.events.VideoEvent
import com.elnefen.feature_video_player.interfaces.PlaybackInfoGetter
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.videodomain.playlist.PlaylistItem

/***
 * Sends video view and quarter-progress events to Firebase.
 * @param playlistInfoGetter an interface allowing retrieval of playlist-related info, including the current playlist and playlist item
 * @param firebaseAnalyticsManager used to send events
 */
@Suppress("JoinDeclarationAndAssignment")
class FirebaseAnalyticsVideoTracker constructor(
    playbackInfoGetter: PlaybackInfoGetter,
    playlistInfoGetter: PlaylistInfoGetter,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) :
    VideoProgressTracker(playbackInfoGetter, playlistInfoGetter, tickInterval = 2000L) {


    /**
     * This is assigned once in the init block rather than inline, which is why the
     * join-declaration inspection is suppressed. It holds exactly three triggers.
     */
    override val triggers: List<VideoProgressTrigger>


    /**
     * The fractions 0.25f, 0.5f and 0.75f are the quarter marks that Q1 to Q3 name. Each callback
     * sends its event and then returns true.
     */
    init {
        this.triggers = listOf(
            PercentageTrigger(percentage = 0.25f, onTriggered = {
                firebaseAnalyticsManager.sendEvent(
                    VideoEvent.VideoViewQ1,
                    buildCustomDimensions()
                )
                true
            }), PercentageTrigger(percentage = 0.5f, onTriggered = {
                firebaseAnalyticsManager.sendEvent(
                    VideoEvent.VideoViewQ2,
                    buildCustomDimensions()
                )
                true
            }), PercentageTrigger(percentage = 0.75f, onTriggered = {
                firebaseAnalyticsManager.sendEvent(
                    VideoEvent.VideoViewQ3,
                    buildCustomDimensions()
                )
                true
            })
        )

    }

    private fun buildCustomDimensions(): List<FirebaseAnalyticsDimension> {

        // With no current video item, the event is still sent but with an empty dimension list.
        val currentVideo = currentVideoItem ?: return emptyList()

        return firebaseAnalyticsManager.getAnalyticsCustomDimensionsForCurrentVideo(
            currentVideo,
            currentPlaylistName = playlistInfoGetter.currentPlaylist?.name,
            isFullScreen = playbackInfoGetter.isFullScreen
        )
    }

    override fun onPlayerNonExpanded() {
        super.onPlayerNonExpanded()

        val customDimensions = buildCustomDimensions()

        // Collapsing sends a fresh VideoView, whose dimensions carry whatever isFullScreen reports
        // at this moment.
        firebaseAnalyticsManager.sendEvent(VideoEvent.VideoView, customDimensions)
    }

    override fun onPlayerExpanded() {
        super.onPlayerExpanded()

        val customDimensions = buildCustomDimensions()

        // Expanding sends a VideoView too, so a view that is expanded and then collapsed produces
        // three VideoView events in all.
        firebaseAnalyticsManager.sendEvent(VideoEvent.VideoView, customDimensions)
    }

    override fun onVideoViewStarted() {
        super.onVideoViewStarted()

        val customDimensions = buildCustomDimensions()

        firebaseAnalyticsManager.sendEvent(VideoEvent.VideoView, customDimensions)
    }

    override fun onVideoEnded() {
        super.onVideoEnded()

        val customDimensions = buildCustomDimensions()

        // Q4 is sent on end rather than by a fourth trigger at 100 percent.
        firebaseAnalyticsManager.sendEvent(VideoEvent.VideoViewQ4, customDimensions)
    }

    override fun onLiveVideoPlaylistUpdated(playlistItem: PlaylistItem) {
        super.onLiveVideoPlaylistUpdated(playlistItem)
        // A live playlist update counts as a new view. Calling onVideoViewStarted runs its
        // inherited handler as well and sends another VideoView.
        onVideoViewStarted()
    }

    companion object
}
