/*
 * Runs each submitted command on the choreographer's next frame, wrapped in FrameCallbackAdapter,
 * instead of running it at once.
 */
package app.input

import android.view.Choreographer
import java.util.concurrent.Executor

class ChoreographerExecutor(private val choreographer: Choreographer) : Executor {
    override fun execute(command: Runnable?) {
        choreographer.postFrameCallback(FrameCallbackAdapter(command))
    }
}
