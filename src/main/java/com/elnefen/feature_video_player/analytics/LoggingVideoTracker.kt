/*
 * Writes a debug line under LOG_TAG for each player callback it overrides. No override calls
 * super, so this tracker replaces the base class's handling of those callbacks rather than adding
 * to it. Inherited members that are not overridden here, such as start and stop, still run
 * unchanged. playerHasResumePosition and onCurrentVideoPositionUpdate have empty bodies, so resume
 * positions and position updates are neither logged nor passed on to the base class.
 */
package com.elnefen.feature_video_player.analytics

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_video_player.interfaces.PlaybackInfoGetter
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.videodomain.playlist.PlaylistItem
import timber.log.Timber

/**
 * Tracker that only logs the player callbacks it receives.
 */
class LoggingVideoTracker constructor(
    playbackInfoGetter: PlaybackInfoGetter,
    playlistInfoGetter: PlaylistInfoGetter,
) : VideoProgressTracker(playbackInfoGetter, playlistInfoGetter) {

    init {
        // This logs the instance's toString once per construction, so separate trackers can be
        // told apart in the log.
        Timber.tag(LOG_TAG).d("new instance created: $this")
    }

    override fun onPlayerCreateMediaSource() {
        Timber.tag(LOG_TAG).d("onPlayerCreateMediaSource")
    }

    override fun onVideoViewStarted() {
        Timber.tag(LOG_TAG).d("onVideoViewStarted")
    }

    override fun onVideoStarted() {
        Timber.tag(LOG_TAG).d("onVideoStarted")
    }

    override fun onPlayerReadyAndResumed() {
        Timber.tag(LOG_TAG).d("onPlayerReadyAndResumed")
    }

    override fun onPlayerReadyAndPaused() {
        Timber.tag(LOG_TAG).d("onPlayerReadyAndPaused")
    }

    override fun playerHasResumePosition(resumeTime: Int) {
    }

    override fun onLiveShowChanged() {
        Timber.tag(LOG_TAG).d("onLiveShowChanged")
    }

    /**
     * The suspend override has an empty body and returns at once without suspending.
     */
    override suspend fun onCurrentVideoPositionUpdate(currentPosition: Long) {
    }

    override fun onFastForward() {
        Timber.tag(LOG_TAG).d("onFastForward")
    }

    override fun onRewind() {
        Timber.tag(LOG_TAG).d("onRewind")
    }

    /**
     * Only the callback name is logged. fromTime and toTime are dropped, as are the exception in
     * onPlayerError and the item in onLiveVideoPlaylistUpdated.
     */
    override fun onSeek(fromTime: Long, toTime: Long) {
        Timber.tag(LOG_TAG).d("onSeek")
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        // The play flag is the only callback argument this tracker writes into its log output.
        Timber.tag(LOG_TAG).d("onPlayPauseButtonClicked. play: $play")
    }

    override fun onPlayerError(ex: Exception) {
        Timber.tag(LOG_TAG).d("onPlayerError")
    }

    override fun onLiveVideoPlaylistUpdated(playlistItem: PlaylistItem) {
        Timber.tag(LOG_TAG).d("onLiveVideoPlaylistUpdated")
    }

    override fun onPlayerRelease() {
        Timber.tag(LOG_TAG).d("onPlayerRelease")
    }

    override fun onVideoEnded() {
        Timber.tag(LOG_TAG).d("onVideoEnded")
    }

    override fun onVideoDestroyed() {
        Timber.tag(LOG_TAG).d("onVideoDestroyed")
    }

    override fun onAdStarted() {
        Timber.tag(LOG_TAG).d("onAdStarted")
    }

    override fun onAdEnded() {
        Timber.tag(LOG_TAG).d("onAdEnded")
    }

    override fun onPlayerExpanded() {
        Timber.tag(LOG_TAG).d("onPlayerExpanded")
    }

    override fun onPlayerNonExpanded() {
        Timber.tag(LOG_TAG).d("onPlayerNonExpanded")
    }
}
