/*
 * Suspend helpers for pacing work: one pads a block to a minimum run time, and two poll until a
 * value appears or a timeout expires.
 */
package com.elnefen.android.hub

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * For example, with a 300 ms minimum and a block taking 120 ms, it delays 180 ms more; a block
 * running longer adds no delay.
 */
suspend fun executeWithMinimumDuration(minimumDurationMs: Long, block: suspend () -> Unit) {
  val startTime = System.currentTimeMillis()
  block()
  val finishTime = System.currentTimeMillis()
  val diff = finishTime - startTime
  if (diff < minimumDurationMs) {
    delay(minimumDurationMs - diff)
  }
}

/**
 * A true condition maps to null to keep polling; returns false once it turns false, or null on
 * timeout.
 */
suspend fun waitUntilIsFalse(
  timeout: Long,
  condition: () -> Boolean
) = waitUntilNotNull(timeout) { if (condition()) null else false }

suspend fun <T> waitUntilNotNull(
  timeout: Long,
  producer: () -> T?
): T? = withTimeoutOrNull(timeout) {
    var t = producer()
    // Checks again every 20 ms; delay suspends, so the timeout can cancel the loop between checks.
    while (t == null) {
        delay(20L)
        t = producer()
    }
    t
}
