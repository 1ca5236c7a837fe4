package com.elnefen.feature_station_selection.ui

import android.net.Uri

/**
 * The uri is optional. Callers that have none get null by default.
 */
interface StationSelectionNavigator {
    /**
     * Restarts the app at the splash loader, which loads the newly selected station.
     */
    fun openStationLoader(uri: Uri? = null)
}
