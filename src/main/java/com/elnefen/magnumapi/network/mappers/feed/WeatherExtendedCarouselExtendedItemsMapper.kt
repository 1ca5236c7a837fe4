/*
 * Converts daily forecast entries into carousel items, skipping any whose day name is not
 * recognised. Each item gets a label alias chosen by list position, a precipitation chance clamped
 * to 0 to 100, and the constructor's timezone or an empty string.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem

class WeatherExtendedCarouselExtendedItemsMapper(
    private val timezone: String? = null
) : BaseMapper<List<FullWeather.DailyResponse>, List<WeatherExtendedCarouselExtendedItem>> {
    override fun map(source: List<FullWeather.DailyResponse>): List<WeatherExtendedCarouselExtendedItem> =
        source.withIndex().mapNotNull {
            mapItem(it.index, it.value)
        }

    private fun mapItem(index: Int, item: FullWeather.DailyResponse): WeatherExtendedCarouselExtendedItem? {
        var result: WeatherExtendedCarouselExtendedItem? = null

        val userFriendlyDayOfTheWeek = UserFriendlyWeekDayAlias.getByName(item.day)
            ?: return null

        // The index is the position in the original list, so a skipped day still uses one up: if
        // the first entry's day is unrecognised, the second entry, at index 1, is labelled
        // TOMORROW and no TODAY item appears.
        val alias = when (index) {
            0 -> UserFriendlyWeekDayAlias.TODAY
            1 -> UserFriendlyWeekDayAlias.TOMORROW
            else -> userFriendlyDayOfTheWeek
        }

        try {
            with(item) {
                result = WeatherExtendedCarouselExtendedItem(
                    userFriendlyDayOfTheWeek,
                    alias,
                    date_display,
                    WeatherIconType.getIconType(icon_name),
                    sky_text,
                    high_f,
                    low_f,
                    precip_chance.coerceIn(0, 100),
                    this@WeatherExtendedCarouselExtendedItemsMapper.timezone.orEmpty()
                )
            }
        } catch (e: Exception) {
            // Any exception while building the item is logged and result stays null, so that day
            // is left out of the list.
            println("$LOG_TAG W: Error mapping FullWeather.DailyResponse to WeatherExtendedCarouselExtendedItem")
            e.printStackTrace()
        }

        return result
    }
}
