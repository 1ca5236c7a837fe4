/*
 * Adapts a source object to a transfer function, to a player listener event chosen by type and to
 * a task completion callback, casting source to whatever each method needs.
 */
package app.tasks

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.response
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.I_2

class PlayerEventAction(val source: Any, val type: Int) : ListenerSet.Event<Any>, DoubleFunction, OnCompleteListener<Any?> {
    /**
     * Evaluates the response from only a through d and gamma, using the five-parameter form
     * without e and f.
     */
    override fun invoke(x: Double): Double {
        val parameters = this.source as TransferParameters
        return response(
            x,
            parameters.a,
            parameters.b,
            parameters.c,
            parameters.d,
            parameters.gamma
        )
    }

    override fun invoke(listener: Any?) {
        val obj = this.source
        // Type 0 reports the media metadata. Any other type reports the play-when-ready flag and
        // its change reason, taken from the player state.
        when (this.type) {
            0 -> {
                (listener as Player.Listener).onMediaMetadataChanged(obj as MediaMetadata)
            }

            else -> {
                val state = obj as SimpleBasePlayer.State
                (listener as Player.Listener)
                    .onPlayWhenReadyChanged(state.playWhenReady, state.playWhenReadyChangeReason)
            }
        }
    }

    /**
     * Completes the b task source with null as soon as the task finishes, whether it succeeded or
     * failed. trySetResult leaves an already completed source as it is rather than throwing.
     */
    override fun onComplete(task: Task<Any?>) {
        val source = this.source as I_2.a_2
        source.b.trySetResult(null)
    }
}
