/*
 * Navigation contract for opening settings and station selection.
 */
package com.elnefen.feature_main.settings.ui

interface SettingsNavigator {
    fun openSettings()
    fun openStationSelection()
}
