/*
 * Adapts one source object to several callback interfaces, and the type field picks which of two
 * events the listener call delivers. Each method casts source to the type its interface needs, so
 * only the interface that matches the wrapped object can be used.
 */
package app.tasks

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.media3.common.Player
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.text.CuesWithTiming
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import files.FileAttributeValue
import files.FileCreator
import java.nio.file.attribute.FileAttribute
import java.util.concurrent.ScheduledFuture

class ListenerAdapter(
    val source: Any,
    val type: Int,
) : ListenerSet.Event<Any>, DoubleFunction, OnCompleteListener<Any?>, Consumer<Any>,
    FileCreator.NioFileCreator.AttributeSupplier {
    /**
     * Clamps x into the Rgb source's range from e to f before applying its function n. For
     * example, with e at 0 and f at 1, an input of 1.5 is evaluated as 1.
     */
    override fun invoke(x: Double): Double {
        val callBackSource = source as Rgb
        return callBackSource.n.invoke(x.coerceIn(callBackSource.e, callBackSource.f))
    }

    override fun invoke(listener: Any?) {
        // Type 0 sends the play-when-ready flag and the playback state to a player listener. Every
        // other type value reports a seek start to an analytics listener.
        when (type) {
            0 -> {
                val playerListener = listener as Player.Listener
                val currentState = source as PlayerState
                playerListener.onPlayerStateChanged(currentState.playWhenReady, currentState.playbackState)
            }
            else -> {
                val analyticsListener = listener as AnalyticsListener
                val eventTime = source as AnalyticsListener.EventTime
                analyticsListener.onSeekStarted(eventTime)
            }
        }
    }

    /**
     * Cancels the scheduled future whatever the task's outcome, passing false so that a run
     * already in progress is not interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        (source as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Adds each cue batch it receives to the list builder held as source.
     */
    override fun accept(consumer: Any?) {
        @Suppress("UNCHECKED_CAST")
        (source as ImmutableList.Builder<Any>).add(consumer as CuesWithTiming)
    }

    /**
     * Returns the source as the file attribute. The cast fails if source is not a
     * FileAttributeValue.
     */
    override fun get(): FileAttribute<*> {
        return source as FileAttributeValue
    }
}
