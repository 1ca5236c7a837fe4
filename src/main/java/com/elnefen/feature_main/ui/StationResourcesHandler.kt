/*
 * Passes each `StationResources` value to `MainActivity.setupStationResources`, unchanged.
 */
package com.elnefen.feature_main.ui

import com.elnefen.feature_main.domain.model.StationResources

class StationResourcesHandler(
    private val activity: MainActivity
) : (StationResources) -> Unit {
    override fun invoke(p1: StationResources) {
        activity.setupStationResources(p1)
    }
}
