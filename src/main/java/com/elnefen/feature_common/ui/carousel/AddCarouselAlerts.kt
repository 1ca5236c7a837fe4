package com.elnefen.feature_common.ui.carousel

import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.ImageAlert
import com.elnefen.feature_common.domain.playlists.NewsAlerts

/**
 * Builds only the alert part of a carousel; news and promo pages are always left at their
 * CarouselItem defaults.
 */
class AddCarouselAlerts {

    lateinit var carouselContent: CarouselItem

    fun execute(alerts: List<LiveAlertInfo>): CarouselItem {
        // Reset on every call so alerts from an earlier call never carry over.
        carouselContent = CarouselItem()

        if (alerts.isNotEmpty()) {
            // Image alerts are shown only when every alert has an image
            if (alerts.all { it.imageUrl != null }) {
                carouselContent = carouselContent.copy(
                    imageAlerts = alerts.map { ImageAlert(it) }
                )
            }
            // Otherwise the first two alerts go to a text alerts page
            if (alerts.any { it.imageUrl == null }) {
                if (alerts.isNotEmpty()) {
                    // A text page holds at most two alerts; with one alert the second slot is
                    // null.
                    val alertsPage = NewsAlerts(alerts.first(), alerts.getOrNull(1))
                    carouselContent = carouselContent.copy(alertsPage = alertsPage)
                }
            }
        }

        return carouselContent
    }
}
