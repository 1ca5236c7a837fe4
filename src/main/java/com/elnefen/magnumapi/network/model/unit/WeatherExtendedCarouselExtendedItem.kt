package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType
import java.io.Serializable

/**
 * One day of the extended forecast; temperatures in Fahrenheit, precipitation chance in percent.
 */
data class WeatherExtendedCarouselExtendedItem(
    val dayOfTheWeek: UserFriendlyWeekDayAlias,
    val alias: UserFriendlyWeekDayAlias,
    val dateDisplay: String,
    val icon: WeatherIconType,
    val skyText: String,
    val highF: Int,
    val lowF: Int,
    val precipChance: Int,
    val timezone: String
) : Serializable
