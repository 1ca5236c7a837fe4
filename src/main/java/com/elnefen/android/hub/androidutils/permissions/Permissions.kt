/*
 * Context extensions that report whether runtime permissions are granted. Each one goes through
 * hasPermission, which compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 * Background location counts as granted on devices below Android Q.
 */
package com.elnefen.android.hub.androidutils.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Stops at the first permission that is not granted. With no arguments, the loop never runs and
 * the result is true.
 */
fun Context.hasAllPermissions(vararg permissions: String): Boolean {
    permissions.forEach {
        if (!hasPermission(it)) return false
    }
    return true
}

fun Context.hasLocationAndBackgroundLocationPermissions(): Boolean {
    return hasLocationPermissions() && hasBackgroundLocationPermissions()
}

fun Context.hasLocationPermissions(): Boolean {
    val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    return hasPermission(locationPermission)
}

fun Context.hasBackgroundLocationPermissions(): Boolean {
    val backgroundLocationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    // Background location is a separate permission only from Android Q on
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        hasPermission(backgroundLocationPermission)
    } else {
        true
    }
}


fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
