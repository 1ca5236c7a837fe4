/*
 * Marks the hourly unit as needing only the full weather, whose hourly list and zone its mapper
 * reads.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The hour-by-hour forecast unit.
 */
class WeatherHourlyCarouselUnitResponse : FeedUnit(), WeatherConsumer {
    override val needsSimpleWeatherData = false
    override val needsFullWeatherData = true
}
