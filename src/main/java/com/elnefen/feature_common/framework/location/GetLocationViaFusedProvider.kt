package com.elnefen.feature_common.framework.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.googleapiutils.getFreshLocationWithTimeout
import com.elnefen.android.hub.googleapiutils.getLastKnownLocationOrNull
import com.elnefen.feature_common.domain.usecases.GetLocation
import com.elnefen.magnumapi.network.model.data.GeoPoint
import kotlinx.coroutines.withContext

/**
 * Retrieves the device's location from the fused location provider, requesting a fresh location
 * first and falling back to the last known location when none is obtained.
 */
internal class GetLocationViaFusedProvider(
    val appContext: Context,
    val dispatchers: CoroutineDispatcherProvider
) : GetLocation {

    /** Lazily created checker of the device's location capabilities */
    private val settingsChecker = lazy { LocationSettingsChecker(appContext) }

    /**
     * Retrieves the device's location and wraps it as coordinates.
     *
     * @return the non-null coordinates, or a Left holding the error when no location could be obtained.
     */
    private suspend fun getLocationResult(): Either<Throwable, GeoPoint> {
        // Any Throwable from the provider or the location calls becomes a Left, so execute never
        // throws past its settings check.
        return try {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext)

            val location = fetchLocation(fusedLocationProviderClient)
            if (location != null) {
                Either.Right(GeoPoint(location.latitude, location.longitude))
            } else {
                Either.Left(Exception("Could not get any location"))
            }
        } catch (loEx: Throwable) {
            Either.Left(loEx)
        }
    }

    /**
     * Permission was already verified by LocationSettingsChecker in execute, which is why the lint
     * warning is suppressed; calling this without that check can throw a SecurityException, caught
     * by getLocationResult.
     */
    @SuppressLint("MissingPermission")
    private suspend fun fetchLocation(fusedLocationProviderClient: FusedLocationProviderClient): Location? {
        val freshLocationRequestTimeoutMs = 9_000L
        val preferredCloseLocationOffsetCheckMs = 1_000L

        // A fresh fix is tried first for up to 9 seconds; the last known location is consulted
        // only when that returns null, using a 1 second offset value.
        var location: Location? = fusedLocationProviderClient.getFreshLocationWithTimeout(freshLocationRequestTimeoutMs)
        if (location == null) {
            location = fusedLocationProviderClient.getLastKnownLocationOrNull(preferredCloseLocationOffsetCheckMs)
        }
        return location
    }

    /**
     * Before attempting to retrieve a location from the fused provider, the location permissions,
     * the Google Play Services availability and the device's location settings are checked.
     */
    override suspend fun execute(): Either<Throwable, GeoPoint>  {
        // Checks run before any provider call, so a missing permission, absent Play Services or
        // disabled settings returns that specific error instead of a generic failure.
        return withContext(dispatchers.io) {
            // The checker is built on first execute and reused afterwards.
            val check = settingsChecker.value
            val error = check.checkForErrorInLocationCapabilities()

            if (error == null) {
                getLocationResult()
            } else {
                Either.Left(error)
            }
        }
    }
}
