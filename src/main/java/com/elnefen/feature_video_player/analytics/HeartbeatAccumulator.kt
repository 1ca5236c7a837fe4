/*
 * Counts ticks and calls onHeartbeat every ticksPerHeartbeat ticks with the total time covered so
 * far. For example, a 10000 ms heartbeat with 2000 ms ticks gives 5, so ticks 5, 10 and 15 report
 * 10000, 20000 and 30000. resetCounter zeroes both totals.
 */
package com.elnefen.feature_video_player.analytics

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import timber.log.Timber

class HeartbeatAccumulator(
    heartbeatIntervalMs: Long,
    private val tickIntervalMs: Long,
    private val onHeartbeat: (Long) -> Unit
) {
    private val ticksPerHeartbeat = heartbeatIntervalMs / tickIntervalMs
    private var tickCount = 0
    private var accumulatedHeartbeatTime = 0L

    @Synchronized
    fun resetCounter() {
        tickCount = 0
        accumulatedHeartbeatTime = 0L
    }

    fun tick() {
        val count = synchronized(this) { ++tickCount }

        if (count % ticksPerHeartbeat == 0L) {
            accumulatedHeartbeatTime += ticksPerHeartbeat * tickIntervalMs
            Timber.tag(LOG_TAG).d("Heartbeat time reached. accumulatedHeartBeatTime=$accumulatedHeartbeatTime")
            onHeartbeat(accumulatedHeartbeatTime)
        }
    }
}
