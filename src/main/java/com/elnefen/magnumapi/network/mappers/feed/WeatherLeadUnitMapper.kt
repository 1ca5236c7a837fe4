/*
 * Combines the two weather answers into the lead unit. Current conditions come from the simple
 * weather, and the outlook comes from the first two days of the full weather. Both are fixed at
 * construction, so one mapper instance serves one pair of answers.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.DayPart
import com.elnefen.magnumapi.network.model.unit.MiniOutlookItem
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherDayPart
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit

/**
 * The weather now from the simple weather; the outlook is today's day and night, then tomorrow's.
 */
class WeatherLeadUnitMapper(
    private val simpleWeather: SimpleWeather,
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherLeadUnitResponse, WeatherLeadUnit> {
    /**
     * The current fields are copied as they come; the feed unit's own fields are not read.
     */
    override fun map(source: WeatherLeadUnitResponse) = WeatherLeadUnit(
        city = simpleWeather.city,
        temp = simpleWeather.current.temp_f,
        feelsLike = simpleWeather.current.feels_like_f,
        icon = simpleWeather.current.icon_name,
        sky = simpleWeather.current.sky,
        miniOutlook = fullWeather.daily.makeSafe().take(2).flatMapIndexed { index, day ->
            val alias = if (index == 0) UserFriendlyWeekDayAlias.TODAY else UserFriendlyWeekDayAlias.TOMORROW
            // Each day gives a day item with its high and a night item with its low, both with the
            // day's precip chance. The night icon is looked up with "nt_" in front, so "sunny"
            // becomes "nt_sunny". Two days give four items, and one day gives two.
            listOf(
                MiniOutlookItem(WeatherDayPart(alias, DayPart.DAY), day.high_f, WeatherIconType.getIconType(day.icon_name), day.precip_chance),
                MiniOutlookItem(WeatherDayPart(alias, DayPart.NIGHT), day.low_f, WeatherIconType.getIconType("nt_${day.icon_name}"), day.precip_chance)
            )
        }
    )
}
