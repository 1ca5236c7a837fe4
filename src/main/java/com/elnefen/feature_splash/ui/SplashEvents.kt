/*
 * Lists the two outcomes the splash view model emits to its activity.
 */
package com.elnefen.feature_splash.ui

sealed class SplashEvents {
    object OpenMainScreen : SplashEvents()
    object OpenZipEntryScreen : SplashEvents()
}
