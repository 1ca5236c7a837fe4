/*
 * Marks the day-by-day unit as needing only the full weather, whose daily list its mapper reads.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The day-by-day forecast unit.
 */
class WeatherExtendedCarouselUnitResponse : FeedUnit(), WeatherConsumer {
    override val needsSimpleWeatherData = false
    override val needsFullWeatherData = true
}
