/*
 * Turns the weekend forecast unit into a flat list of day parts, two for each weekend day present.
 * Each part is tagged with its java.util.Calendar weekday constant. Each time zone comes from the
 * unit when set, otherwise from the full weather passed in at construction, and is empty
 * otherwise.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendDayResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import java.util.Calendar

/**
 * The day and the night of Friday, Saturday and Sunday, in that order; a day the feed leaves out
 * is skipped. The time zone falls back to the forecast's.
 */
class WeatherWeekendUnitDataMapper(
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherWeekendUnitResponse, WeatherWeekendUnit> {
    /**
     * listOfNotNull drops absent days before flatten, so a unit with only Saturday and Sunday
     * gives four parts, Saturday's first.
     */
    override fun map(source: WeatherWeekendUnitResponse) = WeatherWeekendUnit(
        dayParts = listOfNotNull(
            source.friday?.let { dayParts(Calendar.FRIDAY, "Friday", it) },
            source.saturday?.let { dayParts(Calendar.SATURDAY, "Saturday", it) },
            source.sunday?.let { dayParts(Calendar.SUNDAY, "Sunday", it) }
        ).flatten(),
        timezoneShort = source.tz ?: fullWeather.tz.orEmpty(),
        timezoneLong = source.tz_long ?: fullWeather.tz_long.orEmpty()
    )

    /**
     * The night part keeps the same weekday constant and adds " Night" to the name. A missing
     * description becomes empty.
     */
    private fun dayParts(weekDay: Int, name: String, day: WeatherWeekendDayResponse) = listOf(
        WeatherWeekendDayPart(weekDay, name, day.desc_day.orEmpty(), WeatherIconType.getIconType(day.icon_day)),
        WeatherWeekendDayPart(weekDay, "$name Night", day.desc_night.orEmpty(), WeatherIconType.getIconType(day.icon_night))
    )
}
