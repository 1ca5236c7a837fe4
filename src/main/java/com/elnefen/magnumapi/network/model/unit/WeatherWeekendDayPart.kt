/*
 * Immutable weekend forecast entry (weekday, title, description, icon), Java Serializable.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

import java.io.Serializable

data class WeatherWeekendDayPart(
    val weekDay: Int,
    val title: String,
    val description: String,
    val icon: WeatherIconType
) : Serializable
