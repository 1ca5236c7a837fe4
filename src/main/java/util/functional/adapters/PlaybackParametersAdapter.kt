/*
 * Holds one untyped target and casts it in each method, serving as a numeric function, a listener
 * event that reports playback parameters, or a continuation.
 */
package util.functional.adapters

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

class PlaybackParametersAdapter(val target: Any) : Continuation<Any?, Any?>, DoubleFunction,
    ListenerSet.Event<Player.Listener> {

    /**
     * Invokes the function with the specified [value].
     */
    override fun invoke(value: Double): Double {
        return (target as (Double) -> Number)(value).toDouble()
    }

    override fun invoke(listener: Player.Listener) {
        // The parameters are read from the state snapshot; target must be a
        // SimpleBasePlayer.State.
        listener.onPlaybackParametersChanged((target as SimpleBasePlayer.State).playbackParameters)
    }

    override fun then(task: Task<Any?>): Any? {
        // The task's outcome is ignored. The callable's return value becomes the continuation
        // result and must be a Task.
        return (target as Callable<*>).call() as Task<*>
    }
}
