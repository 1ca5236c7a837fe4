/*
 * Helpers around Google Play services: turning a Task into a suspending TaskResult, checking Play
 * services availability, reading the limit-ad-tracking flag, and checking location settings for a
 * request. getTaskResult is the shared bridge used by both checkLocationSettingsForRequest and
 * getLastKnownLocationOrNull.
 */
package com.elnefen.android.hub.googleapiutils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Any exception, including a timeout from Tasks.await, becomes a Failure instead of propagating.
 * The default wait is 5000 ms.
 */
suspend fun <T : Any?> Task<T>.getTaskResult(
        timeoutMs: Long = 5_000,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS
): TaskResult<T> {
    return withContext(Dispatchers.IO) {
        try {
            // Tasks.await blocks the calling thread until the task finishes or the timeout passes,
            // so it runs on the IO dispatcher rather than the caller's thread.
            val res = Tasks.await(this@getTaskResult, timeoutMs, timeUnit)
            TaskResult.Success(res)
        } catch (exception: Throwable) {
            exception.printStackTrace()
            TaskResult.Failure(exception)
        }
    }
}



fun Context.hasGooglePlayServices(): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    // Any status other than SUCCESS, such as Play services needing an update, counts as
    // unavailable.
    val googlePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    return googlePlayServicesAvailable
}


/**
 * getAdvertisingIdInfo is a blocking call and runs on the caller's dispatcher here. Any exception
 * falls back to true, so a failed lookup is treated as tracking being limited.
 */
suspend fun Context.isLimitAdTrackingEnabled(): Boolean = try {
    Timber.tag(LOG_TAG).d("checking isLimitAdTrackingEnabled")
    val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
    Timber.tag(LOG_TAG).d("got isLimitAdTrackingEnabled: ${idInfo.isLimitAdTrackingEnabled}")
    idInfo.isLimitAdTrackingEnabled
} catch (e: Exception) {
    Timber.tag(LOG_TAG).d("exception on isLimitAdTrackingEnabled: default to true")
    true
}

/**
 * Asks the settings client whether the device's location settings satisfy [request].
 */
suspend fun Context.checkLocationSettingsForRequest(request: LocationRequest): TaskResult<LocationSettingsResponse> {
    val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(request).build()
    // Uses getTaskResult's default 5000 ms timeout, so unsatisfied settings and a slow reply both
    // come back as a Failure rather than an exception.
    return LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest).getTaskResult()
}
