/*
 * Converts the weather widget response into a weather call-to-action belt carrying the given ads
 * info. A missing id or duration becomes 0 and a missing string becomes empty. The temperature is
 * turned into text as is.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.WeatherCTAItem
import com.elnefen.feature_common.domain.playlists.WeatherItem
import com.elnefen.magnumapi.network.model.ott.WeatherWidgetResponse
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.videodomain.playlist.AdsInfo

internal fun WeatherWidgetResponse.toContentBelt(adsInfo: AdsInfo): WeatherCTAItem {
    return WeatherCTAItem(
        "",
        "",
        weatherItem = WeatherItem(
            videoId = videoId ?: 0,
            temperature = temperature.toString(),
            iconType = WeatherIconType.getIconType(iconName),
            thumbImage = thumbImage ?: "",
            title = title ?: "",
            url = url ?: "",
            duration = duration ?: 0,
            adsInfo = adsInfo
        )
    )
}
