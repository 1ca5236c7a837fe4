package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.type.WeatherIconType

/**
 * The weather now, for the home feed; temp is null when the weather could not be had.
 */
data class WeatherHomeUnit(
    val city: String,
    val temp: Int?,
    val icon: WeatherIconType,
    val sky: String
) : FeedUnit(UnitType.weather_home)
