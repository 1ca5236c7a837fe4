/*
 * Holds one station entry as decoded by Moshi: the market, station and city, a news flag and a
 * timezone string, all nullable.
 */
package com.elnefen.feature_common.data.ipman.model

import com.squareup.moshi.Json

import java.io.Serializable

data class StationInfoResponse(
    @Json(name = "market") val market: String?,
    @Json(name = "station") val station: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "news") val news: Boolean?,
    @Json(name = "timezone") val timezone: String?,
) : Serializable
