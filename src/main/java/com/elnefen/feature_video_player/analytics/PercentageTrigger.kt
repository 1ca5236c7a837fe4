/*
 * Fires once playback progress, as a 0–1 fraction of duration, reaches percentage.
 */
package com.elnefen.feature_video_player.analytics

data class PercentageTrigger(
    val percentage: Float,
    override val onTriggered: suspend (PlaybackInfo) -> Boolean,
) : VideoProgressTrigger()
