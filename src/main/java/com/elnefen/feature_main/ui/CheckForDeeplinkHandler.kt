/*
 * Forwards a possibly null deeplink check event straight to `MainActivity.checkForDeeplink`, which
 * decides what to do.
 */
package com.elnefen.feature_main.ui

import com.elnefen.feature_main.presentation.main.CheckForDeeplinkEvent

class CheckForDeeplinkHandler(
    private val activity: MainActivity
) : (CheckForDeeplinkEvent?) -> Unit {
    override fun invoke(p1: CheckForDeeplinkEvent?) {
        activity.checkForDeeplink(p1)
    }
}
