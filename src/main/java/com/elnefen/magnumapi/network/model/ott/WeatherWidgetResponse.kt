package com.elnefen.magnumapi.network.model.ott

/**
 * The tab's weather card: the temperature now and the forecast video.
 */
data class WeatherWidgetResponse(
    val videoId: Long? = null,
    val temperature: Int? = null,
    val iconName: String? = null,
    val thumbImage: String? = null,
    val title: String? = null,
    val url: String? = null,
    val duration: Long? = null
)
