/*
 * Starts location updates in a child coroutine and polls a shared variable until the first update
 * lands, then cancels the updates and returns that location.
 */
package com.elnefen.android.hub.googleapiutils

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

private const val TAG = "WaitForFreshLocation"

@SuppressLint("MissingPermission")
suspend fun waitUntilHasFreshLocation(
        client: FusedLocationProviderClient, maxWaitingTime: Long): Location? = coroutineScope {
    // Balanced-power priority with a 10 ms interval and no batching delay asks for updates as soon
    // as the provider has them.
    val request = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        interval = 10
        maxWaitTime = 0
    }

    var location: Location? = null
    lateinit var updatesJob: Job

    try {
        updatesJob = launch(Dispatchers.Default) {
            receiveLocationUpdates(client, request) { newLocation ->
                location = newLocation
            }
        }

        // Poll until the updates job has delivered a location
        while (location == null) {
            Timber.tag(TAG).d("waitUntilHasFreshLocation: Still waiting for location")
            // The loop has no limit of its own, so callers bound it with a timeout. A
            // maxWaitingTime below 10 gives a zero delay.
            delay(maxWaitingTime / 10)
        }
    } finally {
        // Cancelling in finally also runs on timeout, which triggers receiveLocationUpdates'
        // cleanup and lets coroutineScope complete.
        updatesJob.cancel()
    }
    location
}
