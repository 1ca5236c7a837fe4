/*
 * Carries a location's weather snapshot: current conditions, optional hourly precipitation entries
 * and an alert count, all Serializable so the nested values serialize with it.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.WeatherIconType
import java.io.Serializable
import java.util.Date

data class SimpleWeather(val city: String, val state: String, val zip: String,
                         val tz: String, val tz_long: String,
                         val report_time : Date?,
                         val current: Current, val hourly: List<Hourly>?, val alerts_count: Int) : Serializable {
    /**
     * The icon defaults to unknown and the sky to empty when they are not given.
     */
    data class Current(val icon_name : WeatherIconType = WeatherIconType.unknown,
                  val sky : String = "", val temp_f: Int, val feels_like_f : Int) : Serializable
    data class Hourly(val hour_display : String?, val precip_chance: Int?) : Serializable
}
