package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * The hour-by-hour chance of precipitation.
 */
data class WeatherHourlyCarouselUnit(
    val hours: List<SimpleWeather.Hourly>,
    val timezone: String
) : FeedUnit(UnitType.weather_hourly_carousel)
