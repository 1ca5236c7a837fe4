package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * The day-by-day forecast.
 */
data class WeatherExtendedCarouselUnit(
    val days: List<WeatherExtendedCarouselExtendedItem>
) : FeedUnit(UnitType.weather_extended_carousel)
