/*
 * Feed unit listing weekend day parts with short and long timezone labels; init fixes its type to
 * weather_weekend.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class WeatherWeekendUnit(
    val dayParts: List<WeatherWeekendDayPart>,
    val timezoneShort: String,
    val timezoneLong: String
) : FeedUnit() {
    init {
        this.type = UnitType.weather_weekend
    }
}
