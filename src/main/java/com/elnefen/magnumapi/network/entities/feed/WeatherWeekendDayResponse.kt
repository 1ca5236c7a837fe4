/*
 * Holds the day and night description and icon strings for one weekend day.
 */
package com.elnefen.magnumapi.network.entities.feed

import java.io.Serializable

data class WeatherWeekendDayResponse(
    val desc_day: String?,
    val icon_day: String?,
    val desc_night: String?,
    val icon_night: String?
) : Serializable
