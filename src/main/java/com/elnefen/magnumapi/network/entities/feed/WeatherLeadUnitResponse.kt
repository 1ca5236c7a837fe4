package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The lead weather unit: the weather now and the forecast.
 */
class WeatherLeadUnitResponse : FeedUnit(), WeatherConsumer {
    /**
     * Needs both: current conditions from simple, the outlook from full's daily list.
     */
    override val needsSimpleWeatherData = true
    override val needsFullWeatherData = true
}
