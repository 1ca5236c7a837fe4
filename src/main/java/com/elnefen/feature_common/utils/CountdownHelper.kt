/*
 * Runs a repeating tick coroutine on Dispatchers.Default, counting up from zero when repetitions
 * is null and down from repetitions otherwise. start and startDelayed both stop any previous run,
 * create a fresh Job that backs coroutineContext, reset remainingTicks and launch one of the
 * countdown blocks with this helper. stop cancels that Job, which ends every coroutine launched in
 * this scope.
 */
package com.elnefen.feature_common.utils

import com.elnefen.android.hub.LOG_TAG
import countdown.CountDownLoop
import countdown.CountDownTickFirst
import countdown.CountUpLoop
import countdown.CountUpOnce
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class CountdownHelper(
    private val repetitions: Int? = null,
    var delayMs: Long = 1000L,
    val onTickAction: suspend (secondsRemaining: Int) -> Unit
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
    /**
     * Replaced on each start; stop checks isStarted so this is never read before the first start
     * initializes it.
     */
    private lateinit var job: CompletableJob
    var isStarted: Boolean = false
        private set
    var remainingTicks: Int = 0

    fun start() {
        println("$LOG_TAG V: start")
        stop()
        isStarted = true
        job = Job()
        if (repetitions == null) {
            remainingTicks = 0
            launch(block = CountUpLoop(this))
        } else {
            remainingTicks = repetitions
            launch(block = CountDownLoop(this))
        }
    }

    fun startDelayed() {
        println("$LOG_TAG V: start")
        stop()
        isStarted = true
        job = Job()
        if (repetitions == null) {
            remainingTicks = 0
            launch(block = CountUpOnce(this))
        } else {
            remainingTicks = repetitions
            launch(block = CountDownTickFirst(this))
        }
    }

    fun stop() {
        println("$LOG_TAG V: stop")
        if (isStarted) {
            job.cancel()
        }
        isStarted = false
    }

}
