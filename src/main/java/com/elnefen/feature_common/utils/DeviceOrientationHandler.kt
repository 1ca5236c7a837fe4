/*
 * Releases an activity's portrait or landscape lock once the device has been held in that same
 * orientation for 700 ms. An OrientationEventListener stores each angle and, when it matches the
 * requested lock, launches a coroutine in the given scope; that coroutine waits, reclassifies the
 * newest angle and switches the activity to sensor rotation if it still matches.
 */
package com.elnefen.feature_common.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles device orientation. Only allows changes if orientation has been stable for X milliseconds
 */
class DeviceOrientationHandler(
        val activity: Activity,
        val coroutineScope: CoroutineScope
) {

    private var orientationListener: OrientationEventListener? = null

    fun startOrientationEventListener() {
        // Disables any earlier listener so repeated starts never leave two listening.
        stopOrientationEventListener()

        // Shared by all launched coroutines; set once per attempt and reset to UNKNOWN after
        // unlocking.
        var initialOrientation = DeviceOrientation.UNKNOWN
        // Most recent angle reported by the listener.
        var latestOrientation = OrientationEventListener.ORIENTATION_UNKNOWN

        orientationListener =  object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                latestOrientation = orientation
                // The portrait band is within 20° of 0 or 180 and the landscape band within 20° of
                // 90 or 270, so a reading of 95 counts as landscape.
                val isRequestingPortrait = ((orientation > 340 || orientation < 20) || (orientation in 160..200))
                        && activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val isRequestingLandscape = ((orientation in 250..290) || (orientation in 70..110))
                        && activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                if (isRequestingPortrait || isRequestingLandscape) {
                    // One coroutine is launched per matching reading, so several may wait at once;
                    // only the first sets initialOrientation.
                    coroutineScope.launch {
                        if (initialOrientation == DeviceOrientation.UNKNOWN) {
                            initialOrientation = if (isRequestingPortrait) DeviceOrientation.PORTRAIT
                            else DeviceOrientation.LANDSCAPE
                        }
                        delay(700)
                        val newOrientation = when {
                            (latestOrientation > 340 || latestOrientation < 20) || (latestOrientation in 160..200) -> DeviceOrientation.PORTRAIT
                            (latestOrientation in 250..290) || (latestOrientation in 70..110) -> DeviceOrientation.LANDSCAPE
                            else -> DeviceOrientation.UNKNOWN
                        }

                        // For example, when locked to portrait, a reading of 10 sets PORTRAIT; if
                        // the latest angle 700 ms later is 5 the lock is released, and if it is 95
                        // the lock stays.
                        if (initialOrientation == newOrientation) {
                            initialOrientation = DeviceOrientation.UNKNOWN
                            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        }
                    }
                }
            }
        }
        orientationListener?.enable()
    }

    fun stopOrientationEventListener() {
        orientationListener?.disable()
        orientationListener = null
    }
}
