/*
 * Runs one of three tasks chosen by kind. Kind 0 replays a batch of queued keyboard commands for a
 * TextInputServiceAndroid, and kind 1 focuses an EditText and shows its keyboard. Any other kind
 * waits for adapter.j to finish and then calls adapter.h.execute().
 */
package app.input

import android.widget.EditText
import androidx.compose.ui.text.input.TextInputServiceAndroid
import com.google.android.material.internal.ViewUtils
import com.google.common.util.concurrent.JdkFutureAdapters
import com.google.common.util.concurrent.Uninterruptibles

class TaskRunner(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val service = target as TextInputServiceAndroid
                service.m = null
                val queue = service.l
                // Without focus, the queue is dropped and the input method manager is not called.
                if (!service.a.isFocused) {
                    queue.clear()
                } else {
                    // null leaves the corresponding state untouched
                    var startInput: Boolean? = null
                    var showKeyboard: Boolean? = null
                    // Later commands win. Ordinal 0 sets both flags true and 1 sets both false,
                    // while 2 or 3 change showKeyboard only if the latest 0-or-1 was not 1. For
                    // example, 1 then 2 leaves both false.
                    queue.forEach { command ->
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = true
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = false
                            }
                            2, 3 -> if (startInput != false) {
                                showKeyboard = command == TextInputServiceAndroid.a_2.ShowKeyboard
                            }
                        }
                    }
                    queue.clear()
                    val imm = service.b
                    // When starting, input is restarted before the keyboard call; when stopping,
                    // it is restarted after. So the batch 1 then 2 hides the keyboard and then
                    // restarts input.
                    if (startInput == true) {
                        imm.restartInput()
                    }
                    showKeyboard?.let { show ->
                        if (show) imm.showSoftInput() else imm.hideSoftInput()
                    }
                    if (startInput == false) {
                        imm.restartInput()
                    }
                }
            }
            1 -> ViewUtils.requestFocusAndShowKeyboard(target as EditText, false)
            else -> {
                val adapter = target as JdkFutureAdapters.a_2
                try {
                    Uninterruptibles.getUninterruptibly(adapter.j)
                } catch (e: Throwable) {
                    // Only completion matters here; listeners read the outcome themselves.
                }
                // This line is reached whether the wait returned or threw, because the catch
                // swallows every Throwable. getUninterruptibly blocks this thread until the wait
                // completes.
                adapter.h.execute()
            }
        }
    }
}
