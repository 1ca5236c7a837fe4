package com.elnefen.magnumapi.network.dewy

import java.io.Serializable

/**
 * The full forecast for a zip code: the day-by-day and hourly outlook and its time zone.
 */
class FullWeather {
    /**
     * Every nested class is Serializable as well, since serializing Response needs all its field
     * types to be; a type added here must be too.
     */
    data class Response(val data: BodyResponse?) : Serializable

    data class BodyResponse(
        val city: String?,
        val state: String?,
        val zip: String?,
        val tz: String?,
        val tz_long: String?,
        val daily: List<DailyResponse>?,
        val hourly: List<SimpleWeather.Hourly>?
    ) : Serializable

    data class DailyResponse(
        val day: String,
        val date_display: String,
        val icon_name: String?,
        val sky_text: String,
        val high_f: Int,
        val low_f: Int,
        val precip_chance: Int
    ) : Serializable
}
