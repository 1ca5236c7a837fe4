/*
 * Fires when remaining playback time falls to timeLeftInMs or less.
 */
package com.elnefen.feature_video_player.analytics

data class RemainingTimeTrigger(
    val timeLeftInMs: Long,
    override val onTriggered: suspend (PlaybackInfo) -> Boolean,
) : VideoProgressTrigger()
