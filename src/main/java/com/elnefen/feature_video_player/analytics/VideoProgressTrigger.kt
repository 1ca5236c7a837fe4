package com.elnefen.feature_video_player.analytics

sealed class VideoProgressTrigger {
    /**
     * Set only when onTriggered returns true, so a false result lets the trigger retry on the next
     * tick.
     */
    var wasTriggered = false
    abstract val onTriggered: suspend (PlaybackInfo) -> Boolean
}
