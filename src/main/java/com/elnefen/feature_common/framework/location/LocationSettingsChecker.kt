package com.elnefen.feature_common.framework.location

import android.Manifest
import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.elnefen.android.hub.androidutils.permissions.hasPermission
import com.elnefen.android.hub.googleapiutils.TaskResult
import com.elnefen.android.hub.googleapiutils.checkLocationSettingsForRequest
import com.elnefen.android.hub.googleapiutils.hasGooglePlayServices

/**
 * Each check returns a Throwable describing the first unmet requirement, or null when it passes.
 */
class LocationSettingsChecker(val context: Context) {

    private fun checkForLocationPermission(): Throwable? {
        // Only coarse location is required; fine location is not checked.
        val hasLocPermissions = context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (!hasLocPermissions) {
            return NoLocationPermissions()
        }

        return null
    }

    private fun checkForGooglePlayServicesAPI(): Throwable? {
        val hasGooglePlayServices = context.hasGooglePlayServices()
        if (!hasGooglePlayServices) {
            return NoGooglePlayServicesInstalled()
        }

        return null
    }

    /**
     * Checks, in order, the location permission, the Google Play Services availability and the
     * device's location settings for the given request.
     *
     * @return the first found Throwable in the trying of Checks, or null when all of them pass
     */
    suspend fun checkForErrorInLocationCapabilities(
        locationRequest: LocationRequest = LocationRequest.create()
    ): Throwable? {

        // Order matters: permission, then Play Services, then settings, and the first failure
        // short-circuits, so the settings query needs Play Services to be present.
        val missingPermissions = checkForLocationPermission()
        if (missingPermissions != null) {
            return missingPermissions
        }

        val missingGoogleServices = checkForGooglePlayServicesAPI()
        if (missingGoogleServices != null) {
            return missingGoogleServices
        }

        // A settings failure is returned as the error from the Task, so callers can inspect it,
        // for example to prompt the user to change settings.
        val err = when (val result = context.checkLocationSettingsForRequest(locationRequest)) {
            is TaskResult.Success -> null
            is TaskResult.Failure -> result.error
        }

        return err
    }
}
