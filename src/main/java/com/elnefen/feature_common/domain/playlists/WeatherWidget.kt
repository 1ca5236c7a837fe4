/*
 * Carries the same weather video data with an added page number, and can be written into a Parcel
 * so it can travel in Android bundles.
 */
package com.elnefen.feature_common.domain.playlists

import android.os.Parcelable
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.videodomain.playlist.AdsInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeatherWidget(
    val videoId: Long,
    val temperature: String,
    val iconType: WeatherIconType,
    val thumbImage: String,
    val title: String,
    val url: String,
    val duration: Long,
    val page: Int,
    val adsInfo: AdsInfo
) : Parcelable
