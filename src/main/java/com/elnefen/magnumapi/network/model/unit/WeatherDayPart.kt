package com.elnefen.magnumapi.network.model.unit

import java.io.Serializable

/**
 * The day or night of one day of the forecast.
 */
data class WeatherDayPart(
    val day: UserFriendlyWeekDayAlias,
    val dayPart: DayPart
) : Serializable
