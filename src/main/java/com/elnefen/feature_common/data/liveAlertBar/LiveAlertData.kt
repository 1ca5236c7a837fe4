/*
 * Describes one live alert as decoded by Moshi from JSON keys: a preroll flag, an HLS stream URL,
 * short and full-screen titles, a source, a description and an image URL.
 */
package com.elnefen.feature_common.data.liveAlertBar

import com.squareup.moshi.Json

import java.io.Serializable

data class LiveAlertData(
    @Json(name = "preroll") val preroll: Boolean?,
    @Json(name = "hls_url") val hlsUrl: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "full_screen_title") val fullScreenTitle: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "image_url") val imageUrl: String?,
) : Serializable
