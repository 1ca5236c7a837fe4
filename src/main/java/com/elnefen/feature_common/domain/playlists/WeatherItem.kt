/*
 * Holds one weather video entry as an immutable value, with the value-based equality and copy that
 * a data class generates from these fields.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.videodomain.playlist.AdsInfo

data class WeatherItem(
    val videoId: Long,
    val temperature: String,
    val iconType: WeatherIconType,
    val thumbImage: String,
    val title: String,
    val url: String,
    val duration: Long,
    val adsInfo: AdsInfo
)
