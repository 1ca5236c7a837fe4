/*
 * Moshi maps JSON into this market match result: a metro code, a zip code, a market name, a
 * default flag and a message, each nullable.
 */
package com.elnefen.feature_common.data.ipman.model

import com.squareup.moshi.Json

import java.io.Serializable

data class MatchMarketResponse(
    @Json(name = "metroCode") val metroCode: Int?,
    @Json(name = "zipCode") val zipCode: String?,
    @Json(name = "market") val market: String?,
    @Json(name = "isDefault") val isDefault: Boolean?,
    @Json(name = "message") val message: String?,
) : Serializable
