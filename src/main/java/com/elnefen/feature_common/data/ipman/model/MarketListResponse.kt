/*
 * Moshi maps JSON into this response: a code, a message, a default flag, location option strings,
 * and station details keyed by string, all nullable.
 */
package com.elnefen.feature_common.data.ipman.model

import com.squareup.moshi.Json

import java.io.Serializable

data class MarketListResponse(
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?,
    @Json(name = "isDefault") val isDefault: Boolean?,
    @Json(name = "locations_options") val locationsOptions: List<String>?,
    @Json(name = "stations") val stations: Map<String, StationInfoResponse?>?,
) : Serializable
