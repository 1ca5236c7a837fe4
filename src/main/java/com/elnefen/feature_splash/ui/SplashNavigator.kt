/*
 * Defines the screens the splash can open. The activity calls one and then finishes.
 */
package com.elnefen.feature_splash.ui

interface SplashNavigator {
    fun openMainScreenFromSplash()
    fun openOnboardingZipEntryScreen(uri: String? = null)
}
