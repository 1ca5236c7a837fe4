/*
 * Wraps exactly one WeatherItem as a content belt with its own header title and playlist id.
 */
package com.elnefen.feature_common.domain.playlists

data class WeatherCTAItem(
    override val headerTitle: String,
    override val playlistId: String,
    val weatherItem: WeatherItem
) : ContentBeltModel()
