/*
 * A carousel entry pairing station letters with optional nowcast and weather widgets.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.feature_common.ResourceIds

/**
 * The caller can override both the view type and the page, which default to the news-weather
 * layout and 0.
 */
data class NewsAndForecast(
    val stationLetters: String,
    val nowCastWidget: NowCastWidget?,
    val weatherWidget: WeatherWidget?,
    override val page: Int = 0,
    override val viewType: Int = ResourceIds.layout.content_carousel_news_weather_item
): CarouselContent(viewType, page)
