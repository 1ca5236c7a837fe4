/*
 * Builds a tab's carousel model from its content response: a news page with the optional now-cast
 * and weather widgets plus the station letters, and a promos page listing promo shows. The
 * singleton keeps one page counter. The tab-level map reads the counter for both widgets and
 * increments it when the news page has content. It then hands the counter to the promo mapping and
 * resets it to 1 before returning, so each call starts from page 1.
 */
package com.elnefen.feature_main.data.belts

import com.elnefen.android.hub.makeSafe
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.NewsAndForecast
import com.elnefen.feature_common.domain.playlists.NowCastWidget
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.domain.playlists.Promos
import com.elnefen.feature_common.domain.playlists.WeatherWidget
import com.elnefen.feature_common.domain.playlists.isEmpty
import com.elnefen.magnumapi.network.model.ott.PromoShowsResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.videodomain.playlist.AdsInfo

object CarouselContentMapper {
    /**
     * Page number stamped on the items being built; it is 1 between calls because map sets it back
     * to 1 before returning.
     */
    private var pageIndex: Int = 1

    fun map(
        tabContentResponse: TabContentResponse,
        adsInfo: AdsInfo,
        stationLetters: String,
    ): CarouselItem {
        val weatherWidget = tabContentResponse.weatherWidget?.let {
            // Read before the news page is counted, so the widgets carry the counter's value from
            // the start of the call, which is 1.
            val currentPagination = pageIndex
            WeatherWidget(
                videoId = it.videoId ?: 0L,
                temperature = it.temperature.toString(),
                iconType = WeatherIconType.getIconType(it.iconName),
                thumbImage = it.thumbImage ?: "",
                title = it.title ?: "",
                url = it.url ?: "",
                duration = it.duration ?: 0L,
                page = currentPagination,
                adsInfo = adsInfo
            )
        }

        // A null now-cast payload yields null; otherwise a missing id, title, url or icon becomes
        // an empty string and a missing duration becomes 0.
        val nowCastWidget = tabContentResponse.nowcastWidget.run {
            val currentPagination = pageIndex
            if (this != null) {
                val videoId = videoId ?: ""
                val title = title ?: ""
                val mediaUrl = url ?: ""
                val duration = duration ?: 0L
                val mode = mode
                val icon = iconImage ?: ""
                val adCuePoint = adCuePoints
                NowCastWidget(
                    videoId = videoId,
                    mode = mode,
                    title = title,
                    iconImage = icon,
                    url = mediaUrl,
                    duration = duration,
                    page = currentPagination,
                    adsInfo = adsInfo,
                    adCuePoints = adCuePoint
                )
            }
            else null
        }

        val newsAndForecast = NewsAndForecast(
            nowCastWidget = nowCastWidget,
            weatherWidget = weatherWidget,
            stationLetters = stationLetters
        )

        // Example: with a non-empty news page the widgets get page 1 and every promo show gets
        // page 2; when the news page is empty the promos take page 1.
        if(!newsAndForecast.isEmpty()) pageIndex++

        val promoShows = Promos(shows = map(tabContentResponse.promoShows, pageIndex, adsInfo))
        pageIndex = 1


        return CarouselItem(
            newsPage = newsAndForecast,
            promosPage = promoShows,
        )

    }

    /**
     * Turns each entry that makeSafe returns into a PromoShow tagged with the given page and ads
     * info, and replaces a missing series id, title or image with an empty string.
     */
    fun map(promoShows: List<PromoShowsResponse>?, currentPage: Int, adsInfo: AdsInfo): List<PromoShow> {
        return promoShows.makeSafe().map {
            PromoShow(
                seriesId = it.seriesId ?: "",
                title = it.title ?: "",
                imageUrl = it.imageUrl ?: "",
                page = currentPage,
                adsInfo = adsInfo
            )}
    }
}
