/*
 * Declares the click callbacks a carousel host implements for nowcast, forecast, promo and live
 * alert items, where an alert also reports its page index.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.playlists.NowCastWidget
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.domain.playlists.WeatherWidget

interface OnCarouselItemClicked {
    fun onNewsCastClicked(nowCastWidget: NowCastWidget)
    fun onForecastClicked(weatherWidget: WeatherWidget)
    fun onPromoClicked(promoShow: PromoShow)
    fun onAlertClicked(alert: LiveAlertInfo, page:Int)
}
