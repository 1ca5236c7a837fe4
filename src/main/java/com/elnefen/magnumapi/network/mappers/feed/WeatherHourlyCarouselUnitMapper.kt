/*
 * Builds the hourly unit from the full weather passed in at construction, ignoring the feed unit's
 * own content.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit

class WeatherHourlyCarouselUnitMapper(
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherHourlyCarouselUnitResponse, WeatherHourlyCarouselUnit> {
    /**
     * The hours pass through as the API's Hourly models; a missing zone becomes an empty string,
     * not null.
     */
    override fun map(source: WeatherHourlyCarouselUnitResponse) = WeatherHourlyCarouselUnit(
        hours = fullWeather.hourly.makeSafe(),
        timezone = fullWeather.tz.orEmpty()
    )
}
