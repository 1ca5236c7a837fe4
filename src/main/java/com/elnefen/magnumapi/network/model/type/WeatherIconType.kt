/*
 * Weather icon names as enum constants, with nt_ variants, plus a lookup that turns an icon string
 * into a constant or unknown.
 */
package com.elnefen.magnumapi.network.model.type

enum class WeatherIconType {
  chanceflurries, chancerain, chancesleet, chancesnow, chancetstorms, clear, cloudy, fog, flurries, hazy, mostlycloudy,
  mostlysunny, partlycloudy, partlysunny, rain, sleet, snow, sunny, tstorms,
  nt_chanceflurries, nt_chancerain, nt_chancesleet, nt_chancesnow, nt_chancetstorms, nt_clear, nt_cloudy, nt_flurries,
  nt_fog, nt_hazy, nt_mostlycloudy, nt_mostlysunny, nt_partlycloudy, nt_partlysunny, nt_rain, nt_sleet, nt_snow,
  nt_sunny, nt_tstorms, wind, nt_wind, unknown, nt_unknown;

  companion object {

    @JvmStatic
    fun getIconType(icon: String?): WeatherIconType {
      return try {
        // valueOf is exact and case-sensitive, so "sunny" gives sunny, but "Sunny" or null throws,
        // is logged, and falls back to unknown.
        valueOf(icon ?: "")
      } catch (e: Exception) {
        println("WeatherIconType W: error getting icon $icon: ${e.message}")
        null
      } ?: unknown
    }
  }
}
