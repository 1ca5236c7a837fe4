/*
 * Feed unit carrying the Friday-to-Sunday forecasts and time zone strings. It reports through
 * WeatherConsumer that it needs full weather data and not simple data, and only this class can
 * change the simple flag.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class WeatherWeekendUnitResponse(
    val friday: WeatherWeekendDayResponse? = null,
    val saturday: WeatherWeekendDayResponse? = null,
    val sunday: WeatherWeekendDayResponse? = null,
    val tz: String? = null,
    val tz_long: String? = null
) : FeedUnit(), WeatherConsumer {
    override var needsSimpleWeatherData = false
        private set
    override val needsFullWeatherData = true
}
