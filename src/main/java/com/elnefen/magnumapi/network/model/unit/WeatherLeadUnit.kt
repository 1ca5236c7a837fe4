package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.type.WeatherIconType

/**
 * The weather now and the outlook for the next day and night parts; temperatures in Fahrenheit.
 */
data class WeatherLeadUnit(
    val city: String,
    val temp: Int,
    val feelsLike: Int,
    val icon: WeatherIconType,
    val sky: String,
    val miniOutlook: List<MiniOutlookItem>
) : FeedUnit(UnitType.weather_lead)
