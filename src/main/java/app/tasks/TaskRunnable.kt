/*
 * Runs one of four deferred actions chosen by type. Each action casts instance and value to the
 * objects it needs, so a mismatched pair fails with a ClassCastException when run is called.
 */
package app.tasks

import android.util.Pair
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.MediaSourceList
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.VideoSink
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload

class TaskRunnable(val type: Int, val instance: Any, val value: Any) : Runnable {
    override fun run() {
        val value = this.value
        val instance: Any = this.instance
        when (this.type) {
            // Reports loaded DRM keys to the listener h, taking the window index and the nullable
            // media period id from the pair.
            0 -> {
                val source = instance as MediaSourceList.a_2
                val pair = value as Pair<*, *>
                val eventListener: DrmSessionEventListener = source.`this$0`.h
                eventListener.onDrmKeysLoaded(
                    pair.first as Int,
                    pair.second as MediaSource.MediaPeriodId?
                )
            }

            // Tells the listener that the first frame was rendered, passing the sink instance
            // itself.
            1 -> {
                val self = instance as CompositingVideoSinkProvider.e_2
                val listener = value as VideoSink.Listener
                listener.onFirstFrameRendered(self)
            }

            // Runs the blocking download on whichever thread executes this runnable. The task
            // source is completed with the result or with the thrown exception, so waiters are
            // released in either case.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as TaskCompletionSource<Any?>
                val task = instance as ImageDownload
                try {
                    result.setResult(task.blockingDownload())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }

            else -> {
                // Every type other than 0 to 2 hands the violation to the policy's listener.
                val policy = instance as FragmentStrictMode.Policy
                val violation = value as Violation
                policy.`getListener$fragment_release`().onViolation(violation)
            }
        }
    }
}
