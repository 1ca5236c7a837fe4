/*
 * Polls the player once per tick interval and turns playback state into analytics events for
 * subclasses. After start, every tick of the counting helper reads PlaybackInfo, advances the
 * heartbeat accumulator while non-ad content plays, fires pending progress triggers, and then
 * reports the position. Subclasses supply the triggers and the accumulator by overriding those
 * properties, and they react to player events through the empty open hooks. onVideoViewStarted
 * clears each trigger's fired flag so that a new view can fire them again.
 */
package com.elnefen.feature_video_player.analytics

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_video_player.interfaces.PlaybackInfoGetter
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.videodomain.playlist.PlaylistItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class VideoProgressTracker(
    val playbackInfoGetter: PlaybackInfoGetter,
    val playlistInfoGetter: PlaylistInfoGetter,
    val tickInterval: Long = 1000
) : CoroutineScope {

    /**
     * Because this is a getter, each read builds a fresh SupervisorJob, so coroutines launched
     * from this scope get no common parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + CoroutineName("VideoProgressTracker") + SupervisorJob()

    open fun onPlayerReadyAndResumed() {}

    open fun onPlayerReadyAndPaused() {}

    open fun onPlayPauseButtonClicked(play: Boolean) {}

    open fun playerHasResumePosition(resumeTime: Int) {}

    open fun onVideoStarted() {}

    open fun onVideoEnded() {}

    open fun onVideoViewStarted() {
        // Clears the flags so triggers fired in a previous view are evaluated again from this
        // point on.
        triggers.forEach { it.wasTriggered = false }
    }

    open fun onVideoDestroyed() {}

    open fun onAdStarted() {}

    open fun onAdEnded() {}

    open fun onSeek(fromTime: Long, toTime: Long) {}

    open fun onFastForward() {}

    open fun onRewind() {}

    open fun onLiveShowChanged() {}

    open fun onLiveVideoPlaylistUpdated(playlistItem: PlaylistItem) {}

    open suspend fun onCurrentVideoPositionUpdate(currentPosition: Long) {}

    open fun onPlayerExpanded() {}

    open fun onPlayerNonExpanded() {}

    open fun onPlayerCreateMediaSource() {}

    open fun onPlayerRelease() {}

    open fun onPlayerError(ex: Exception) {}

    /**
     * Counts up with no end (null repetitions); only onTick matters.
     */
    private val countdownHelper by lazy {
        CountdownHelper(null, tickInterval) { tick: Int -> onTick(tick) }
    }

    open val triggers: List<VideoProgressTrigger>
        get() = emptyList()

    open val heartbeatAccumulator: HeartbeatAccumulator?
        get() = null

    open fun start() {
        // Stopping first lets start restart the count when the helper is already running, instead
        // of leaving it running as before.
        countdownHelper.stop()
        countdownHelper.start()
    }

    open fun stop() {
        countdownHelper.stop()
    }

    private suspend fun checkTriggers(playbackInfo: PlaybackInfo) {
        // Triggers are evaluated only for on-demand content that is not an ad and has a known
        // duration and a started position. A zero duration is also excluded, which keeps it out of
        // the divisions below.
        if (!playbackInfo.isLive &&
            !playbackInfo.isPlayingAd &&
            playbackInfo.duration > 0 &&
            playbackInfo.currentPosition > 0) {
            processTriggers(triggers, playbackInfo)
        }
    }

    private suspend fun processTriggers(triggers: List<VideoProgressTrigger>, playbackInfo: PlaybackInfo) {
        withContext(Dispatchers.Default) {
            val currentPosition = playbackInfo.currentPosition
            // For example, position 30000 of duration 120000 gives progress 0.25 and time
            // remaining 90000.
            val videoProgress = currentPosition.toFloat() / playbackInfo.duration.toFloat()

            val videoTimeRemaining = playbackInfo.duration - currentPosition
            triggers
                .filter { !it.wasTriggered }
                .filter { shouldBeProcessed(it, videoProgress, videoTimeRemaining, playbackInfo) }
                .forEach { trigger ->
                    Timber.tag(LOG_TAG).v("triggering $trigger")
                    // A trigger whose callback returns false stays pending and is tried again on
                    // the next tick.
                    if (trigger.onTriggered(playbackInfo)) {
                        trigger.wasTriggered = true
                    }
                }
        }
    }

    private fun shouldBeProcessed(
        trigger: VideoProgressTrigger,
        videoProgressPercentage: Float,
        videoTimeRemaining: Long,
        playbackInfo: PlaybackInfo
    ): Boolean {
        // Percentage triggers at or before the resumed position are skipped
        val resumeProgressPercentage = playbackInfo.resumedProgress?.let {
            // For example, a resumedProgress of 7000 on a duration of 10000 gives 0.7. A 0.5
            // trigger then stays skipped even at progress 0.8, because 0.5 is not greater than
            // 0.7.
            it.toFloat() / playbackInfo.duration.toFloat()
        } ?: 0.0f

        return when (trigger) {
            is PercentageTrigger -> {
                videoProgressPercentage >= trigger.percentage &&
                        trigger.percentage > resumeProgressPercentage
            }
            is RemainingTimeTrigger -> {
                // For example, a trigger with timeLeftInMs 10000 on a duration of 120000 becomes
                // due once the position reaches 110000.
                videoTimeRemaining <= trigger.timeLeftInMs
            }
        }
    }

    private suspend fun onTick(tickNumber: Int) {
        // The tick is skipped when no playback info is available.
        val playbackInfo = playbackInfoGetter.getPlaybackInfo() ?: return
        if (playbackInfo.isPlaying && !playbackInfo.isPlayingAd) {
            heartbeatAccumulator?.tick()
        }
        // Triggers are checked before the position update, so hooks in
        // onCurrentVideoPositionUpdate see triggers already fired for this tick.
        checkTriggers(playbackInfo)
        onCurrentVideoPositionUpdate(playbackInfo.currentPosition)
    }

    val currentVideoItem: PlaylistItem?
        get() = playlistInfoGetter.currentPlaylistItem
}
