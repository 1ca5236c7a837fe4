/*
 * Declares one entry point for analytics events. Each method names a user-facing moment, such as
 * onboarding steps, permission prompts, casting, search, carousel and tile taps, and screen views,
 * and callers only pass the screen names, queries or content details involved.
 */
package com.elnefen.analytics.sdks

import com.elnefen.feature_common.domain.model.Market
import com.elnefen.videodomain.playlist.analytics.CreativeType

/**
 * Used as central entry point to send analytics events
 */

interface AnalyticsGlobalManager {

    fun sendOnboardingBeginEvent()
    fun sendMarketSelectedViewed()
    fun sendLocationPermissionRequestedEvent()
    fun sendStationConfirmEvent(market: Market)
    fun sendLocationPermissionDeniedEvent()
    fun sendNotificationPermissionRequested()
    fun sendNotificationPermissionGranted()
    fun sendStartWatchingEvent()
    fun trackHomepageLanding()
    fun sendCastEndedEvent(screenTypeName: String)
    fun sendCastStartedEvent(screenTypeName: String)
    fun sendSmartCastingModalAppeared()
    fun sendSearchQueryEvent(query: String)
    /**
     * series may be null, as may title in sendTileInteractionEvent.
     */
    fun sendCarouselInteractionEvent(pageNumber: Int,series: String?)
    fun sendTileInteractionEvent(creativeType: CreativeType,title: String?)
    fun sendScreenViewEvent(screenName: String)

    fun updateCurrentScreen(screenName: String)

}
