/*
 * Feed unit kinds; CommerceUnit and HurricaneThreatMeterUnit pass their constant to FeedUnit,
 * while other units leave type null.
 */
package com.elnefen.magnumapi.network.model.type

enum class UnitType {
  mrec,
  sponsor,
  on_air_promo,
  vl1box,
  section,
  story,
  tab,
  top_story,
  news_team,
  weather_location,
  weather_lead,
  weather_hourly_carousel,
  weather_extended_carousel,
  weather_weekend,
  weather_home,
  hurricane_threat_meter,
  utility_map,
  commerce
}
