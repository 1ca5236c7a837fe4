/*
 * Coroutine wrappers over FusedLocationProviderClient: a bounded wait for a fresh location, a
 * bounded read of the last known location, and a callback stream of updates that lasts as long as
 * the calling coroutine. The public getFreshLocationWithTimeout wraps the private overload in
 * withTimeoutOrNull. That overload hands off to waitUntilHasFreshLocation, which runs
 * receiveLocationUpdates in a child coroutine. Lint permission checks are suppressed, so callers
 * must hold location permission before calling.
 */
package com.elnefen.android.hub.googleapiutils

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

private suspend fun CoroutineScope.getFreshLocationWithTimeout(maxWaitingTime: Long,
                                                               actualMaxWaitingTime: Long,
                                                               client: FusedLocationProviderClient
): Location? {
    Timber.tag(LOG_TAG).d(
            "getFreshLocationWithTimeout: $maxWaitingTime. actualMaxWaitingTime: $actualMaxWaitingTime")

    // waitUntilHasFreshLocation polls at a tenth of this value, so 5000 ms gives 500 ms between
    // checks.
    val waitingTimeInMs = actualMaxWaitingTime

    return waitUntilHasFreshLocation(client, waitingTimeInMs)
}

/**
 * Waits up to [maxWaitingTime] for a fresh location; null when none came in time.
 */
suspend fun FusedLocationProviderClient.getFreshLocationWithTimeout(maxWaitingTime: Long): Location? =
    withTimeoutOrNull(maxWaitingTime) {
        // A timeout yields null. The overall limit comes only from withTimeoutOrNull here, because
        // waitUntilHasFreshLocation loops until a location arrives.
        getFreshLocationWithTimeout(maxWaitingTime, maxWaitingTime, this@getFreshLocationWithTimeout)
    }

/**
 * The last known location, waiting at most [timeoutMs] for it; null when there is none.
 */
@SuppressLint("MissingPermission")
suspend fun FusedLocationProviderClient.getLastKnownLocationOrNull(timeoutMs: Long): Location? =
    when (val result = lastLocation.getTaskResult(timeoutMs)) {
        is TaskResult.Success -> result.result
        is TaskResult.Failure -> null
    }

/**
 * Delivers each location update to [onLocation] until the calling coroutine is cancelled.
 */
@SuppressLint("MissingPermission")
suspend fun receiveLocationUpdates(
    client: FusedLocationProviderClient,
    request: LocationRequest,
    onLocation: (Location) -> Unit
) {
    val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let(onLocation)
        }
    }
    // Updates are delivered on the main looper.
    client.requestLocationUpdates(request, callback, Looper.getMainLooper())
    // awaitCancellation suspends until the coroutine is cancelled, for example by a timeout or by
    // the parent. The finally block then removes the callback, so the client stops delivering to
    // it.
    try {
        awaitCancellation()
    } finally {
        client.removeLocationUpdates(callback)
    }
}
