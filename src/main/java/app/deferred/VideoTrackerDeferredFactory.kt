/*
 * Defers one of four calls by selector. Besides static helpers, selector 2 assembles video
 * progress tracking: a CompositeVideoTracker over logging, Braze, Firebase and Conviva trackers,
 * all bound to one HTVBaseVideoPlayerFragment.
 */
package app.deferred

import android.app.Activity
import bo.app.bd
import bo.app.l3_2
import com.braze.BrazeActivityLifecycleCallbackListener
import com.elnefen.feature_video_player.analytics.BrazeAnalyticsVideoTracker
import com.elnefen.feature_video_player.analytics.CompositeVideoTracker
import com.elnefen.feature_video_player.analytics.ConvivaAnalyticsVideoTracker
import com.elnefen.feature_video_player.analytics.FirebaseAnalyticsVideoTracker
import com.elnefen.feature_video_player.analytics.LoggingVideoTracker
import com.elnefen.feature_video_player.analytics.VideoProgressTracker
import com.elnefen.feature_video_player.ui.HTVBaseVideoPlayerFragment
import kotlin.jvm.internal.Ref

class VideoTrackerDeferredFactory(
    private val value: Any?,
    private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> bd.b(value as Set<*>)
        1 -> l3_2.a(value as Ref.ObjectRef<*>?)
        2 -> {
            val fragment = value as HTVBaseVideoPlayerFragment
            val firebaseAnalyticsManager = fragment.firebaseAnalyticsManager
            // The braze value is read when invoke runs, not when the factory is created.
            val braze = fragment.braze.value
            // The trackers are listed in this fixed order. Each invoke builds new tracker
            // instances, so the result is never shared between calls.
            val trackers = listOf<VideoProgressTracker>(
                LoggingVideoTracker(fragment, fragment),
                BrazeAnalyticsVideoTracker(fragment, fragment, braze),
                FirebaseAnalyticsVideoTracker(fragment, fragment, firebaseAnalyticsManager),
                ConvivaAnalyticsVideoTracker(fragment),
            )
            // The fragment fills both leading parameters, as it does for the logging, Braze and
            // Firebase trackers.
            CompositeVideoTracker(
                fragment,
                fragment,
                trackers,
            )
        }
        else -> BrazeActivityLifecycleCallbackListener.a(value as Activity)
    }
}
