package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.widget.WidgetAlerts
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

/**
 * What the home screen widget shows: the station, the weather, the alerts and the top story.
 */
data class WidgetData(
    val station: String,
    val zip: String,
    val weatherIcon: WeatherIconType,
    val condition: String,
    val city: String,
    val state: String,
    val temp: String,
    val alerts: WidgetAlerts?,
    val topStoryUnit: TopStoryUnit?
)
