/*
 * Defines the video analytics events as Firebase events. The view and quartile events carry only a
 * name. The casting events all share the name casting and carry the cast receiver platform plus an
 * event_action of start or stop.
 */
package com.elnefen.analytics.sdks.firebase.events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.elnefen.analytics.sdks.firebase.FirebaseEvent

open class VideoEvent(
    name: String,
    params: Bundle? = null
) : FirebaseEvent(name, params) {

    data object VideoView: VideoEvent("video_view")
    data object VideoViewQ1: VideoEvent("video_view_q1")
    data object VideoViewQ2: VideoEvent("video_view_q2")
    data object VideoViewQ3: VideoEvent("video_view_q3")
    data object VideoViewQ4: VideoEvent("video_view_q4")

    open class VideoCasting(platform: String, eventAction: String) : VideoEvent(
        name = "casting",
        params = bundleOf(
            "event_action" to eventAction,
            "cast_receiver" to platform
        )
    )

    /**
     * Equality and toString of these data classes depend only on platform.
     */
    data class VideoCastingStart(val platform: String) : VideoCasting(platform, EVENT_ACTION_START)
    data class VideoCastingStop(val platform: String) : VideoCasting(platform, EVENT_ACTION_STOP)

}
