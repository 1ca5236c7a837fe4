/*
 * Builds the day-by-day unit from the full weather passed in at construction; nothing in the feed
 * unit is read.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit

class WeatherExtendedCarouselUnitMapper(
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherExtendedCarouselUnitResponse, WeatherExtendedCarouselUnit> {
    /**
     * The forecast's short zone tz, which may be null, goes to the item mapper along with the
     * daily list.
     */
    override fun map(source: WeatherExtendedCarouselUnitResponse) = WeatherExtendedCarouselUnit(
        days = WeatherExtendedCarouselExtendedItemsMapper(fullWeather.tz).map(fullWeather.daily.makeSafe())
    )
}
