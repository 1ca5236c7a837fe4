/*
 * Fans every player callback out to a list of child trackers, so one player can drive several
 * analytics back ends at once. Because the composite is itself a VideoProgressTracker, its own
 * inherited handler runs alongside the children's. Most overrides call super first and then the
 * same method on each child, in the order of videoTrackers. onVideoDestroyed reverses that order,
 * and onPlayerError skips super entirely. A child that throws stops the forEach, so the children
 * after it miss that callback.
 */
package com.elnefen.feature_video_player.analytics

import com.elnefen.feature_video_player.interfaces.PlaybackInfoGetter
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.videodomain.playlist.PlaylistItem

/**
 * The two getters go only to the base class, and each child holds its own. The list is read on
 * every callback and never changed here.
 */
class CompositeVideoTracker(
    playbackInfoGetter: PlaybackInfoGetter,
    playlistInfoGetter: PlaylistInfoGetter,
    private val videoTrackers: List<VideoProgressTracker>
) : VideoProgressTracker(playbackInfoGetter, playlistInfoGetter) {

    override fun onPlayerCreateMediaSource() {
        super.onPlayerCreateMediaSource()
        videoTrackers.forEach { it.onPlayerCreateMediaSource() }
    }

    override fun onPlayerReadyAndResumed() {
        super.onPlayerReadyAndResumed()
        videoTrackers.forEach { it.onPlayerReadyAndResumed() }
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()
        videoTrackers.forEach { it.onPlayerReadyAndPaused() }
    }

    override fun onPlayerNonExpanded() {
        super.onPlayerNonExpanded()
        videoTrackers.forEach { it.onPlayerNonExpanded() }
    }

    override fun onPlayerExpanded() {
        super.onPlayerExpanded()
        videoTrackers.forEach { it.onPlayerExpanded() }
    }

    override fun onPlayerRelease() {
        super.onPlayerRelease()
        videoTrackers.forEach { it.onPlayerRelease() }
    }

    override fun start() {
        super.start()
        videoTrackers.forEach { it.start() }
    }

    override fun stop() {
        super.stop()
        videoTrackers.forEach { it.stop() }
    }

    override fun playerHasResumePosition(resumeTime: Int) {
        super.playerHasResumePosition(resumeTime)
        videoTrackers.forEach { it.playerHasResumePosition(resumeTime) }
    }

    override fun onVideoViewStarted() {
        super.onVideoViewStarted()
        videoTrackers.forEach { it.onVideoViewStarted() }
    }

    override fun onVideoStarted() {
        super.onVideoStarted()
        videoTrackers.forEach { it.onVideoStarted() }
    }

    override fun onLiveVideoPlaylistUpdated(playlistItem: PlaylistItem) {
        super.onLiveVideoPlaylistUpdated(playlistItem)
        videoTrackers.forEach { it.onLiveVideoPlaylistUpdated(playlistItem) }
    }

    /**
     * Children run before the composite's own inherited onVideoDestroyed. A child such as the
     * Braze tracker therefore reads the current playlist item before the base teardown for the
     * composite runs.
     */
    override fun onVideoDestroyed() {
        videoTrackers.forEach { it.onVideoDestroyed() }
        super.onVideoDestroyed()
    }

    /**
     * The base handler runs before the children here, the opposite of onVideoDestroyed.
     */
    override fun onVideoEnded() {
        super.onVideoEnded()
        videoTrackers.forEach { it.onVideoEnded() }
    }

    override fun onAdStarted() {
        super.onAdStarted()
        videoTrackers.forEach { it.onAdStarted() }
    }

    override fun onAdEnded() {
        super.onAdEnded()
        videoTrackers.forEach { it.onAdEnded() }
    }

    override fun onFastForward() {
        super.onFastForward()
        videoTrackers.forEach { it.onFastForward() }
    }

    override fun onRewind() {
        super.onRewind()
        videoTrackers.forEach { it.onRewind() }
    }

    override fun onSeek(fromTime: Long, toTime: Long) {
        super.onSeek(fromTime, toTime)
        videoTrackers.forEach { it.onSeek(fromTime, toTime) }
    }

    /**
     * There is no super call, so errors reach only the children and the composite's inherited
     * error handling is skipped.
     */
    override fun onPlayerError(ex: Exception) {
        videoTrackers.forEach { it.onPlayerError(ex) }
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        super.onPlayPauseButtonClicked(play)
        videoTrackers.forEach { it.onPlayPauseButtonClicked(play) }
    }

    override fun onLiveShowChanged() {
        super.onLiveShowChanged()
        videoTrackers.forEach { it.onLiveShowChanged() }
    }
}
