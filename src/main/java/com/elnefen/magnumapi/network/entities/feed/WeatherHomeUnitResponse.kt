package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The home weather unit.
 */
class WeatherHomeUnitResponse : FeedUnit(), WeatherConsumer {
    override val needsSimpleWeatherData = true
    override val needsFullWeatherData = false
}
