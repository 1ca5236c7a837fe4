package com.elnefen.android.hub.googleapiutils

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * The fetch waits for actualMaxWaitingTime; maxWaitingTime only appears in the log line.
 */
private suspend fun CoroutineScope.getFreshLocationWithTimeout(maxWaitingTime: Long,
                                                               actualMaxWaitingTime: Long,
                                                               client: FusedLocationProviderClient
): Location? {
    Timber.tag(LOG_TAG).d(
            "getFreshLocationWithTimeout: $maxWaitingTime. actualMaxWaitingTime: $actualMaxWaitingTime")

    val waitingTimeInMs = actualMaxWaitingTime

    return waitUntilHasFreshLocation(client, waitingTimeInMs)
}
