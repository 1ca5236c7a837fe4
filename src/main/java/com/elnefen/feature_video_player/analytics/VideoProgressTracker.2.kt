package com.elnefen.feature_video_player.analytics

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

open class VideoProgressTracker(
) {

    // Runs every pending trigger that applies at the current playback position
    // and marks it as done once its callback reports success.
    suspend fun processTriggers(triggers: List<VideoProgressTrigger>, playbackInfo: PlaybackInfo) = coroutineScope {
        // Float division, so a zero duration gives NaN or Infinity rather than throwing; e.g.
        // 30000 of 120000 ms gives 0.25.
        val progress = playbackInfo.currentPosition.toFloat() / playbackInfo.duration
        val remainingTime = playbackInfo.duration - playbackInfo.currentPosition
        triggers
            .filter { !it.wasTriggered }
            .filter { shouldBeProcessed(it, progress, remainingTime, playbackInfo) }
            .forEach { trigger ->
                Timber.tag(LOG_TAG)
                Timber.v("triggering $trigger")
                // A trigger whose callback returns false stays pending and is tried again on the
                // next call.
                if (trigger.onTriggered(playbackInfo)) {
                    trigger.wasTriggered = true
                }
            }
    }
}
