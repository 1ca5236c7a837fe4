/*
 * Implements the analytics entry point by forwarding each call to a Braze manager, a Firebase
 * manager, or both, passing the arguments through unchanged. Onboarding and permission steps that
 * map to a screen send a Firebase screen view with the matching ScreenName gaValue, then the Braze
 * first-open event. Casting, search, carousel, tile and screen tracking go to Firebase only.
 * Onboarding start, station, notification-granted, start-watching, homepage and smart-casting
 * modal events go to Braze only. The class is also a CoroutineScope by delegating to GlobalScope.
 */
package com.elnefen.analytics.sdks

import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * Used as central entry point to send analytics events
 */
class AnalyticsGlobalManagerImpl(
    private val brazeAnalyticsManager: BrazeAnalyticsManager,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager

) : AnalyticsGlobalManager, CoroutineScope by GlobalScope {

    /**
     * Only Braze hears about the start of onboarding; Firebase gets no event.
     */
    override fun sendOnboardingBeginEvent() {
        brazeAnalyticsManager.startTheOnboardingFlow()
    }

    /**
     * Firebase is called first, so if that call throws, the Braze event after it is not sent.
     */
    override fun sendMarketSelectedViewed() {
        // Firebase
        firebaseAnalyticsManager.sendScreenViewEvent(ScreenName.LOCATION_CONFIRM.gaValue)

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenLocationPage()
    }

    override fun sendLocationPermissionRequestedEvent() {
        // Firebase
        firebaseAnalyticsManager.sendScreenViewEvent(ScreenName.LOCATION_PERMISSION.gaValue)

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenAllowLocationEvent()
    }

    /**
     * Only the market's name reaches Braze; its other fields are not passed on.
     */
    override fun sendStationConfirmEvent(market: Market) {
        // Nothing for firebase
        brazeAnalyticsManager.setAttributesOnStationSelected(market.name)
    }

    /**
     * A denied location permission is logged as a Firebase view of the ZIP_CODE screen plus the
     * Braze zipcode-page event.
     */
    override fun sendLocationPermissionDeniedEvent() {
        // Firebase
        firebaseAnalyticsManager.sendScreenViewEvent(ScreenName.ZIP_CODE.gaValue)

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenZipcodePage()
    }

    override fun sendNotificationPermissionRequested() {
        // Firebase
        firebaseAnalyticsManager.sendScreenViewEvent(ScreenName.PUSH_PERMISSION.gaValue)

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenAllowPushPopup()
    }

    override fun sendNotificationPermissionGranted() {
        // Nothing for Firebase

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenAllowPushPopupAllow()
    }

    override fun sendStartWatchingEvent() {
        // Nothing for Firebase

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenClickStartWatching()
    }

    /**
     * Any check implied by IfPossible is left to the Braze manager; this method adds none.
     */
    override fun trackHomepageLanding() {
        // Nothing for Firebase

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenHomepageIfPossible()
    }

    override fun sendCastEndedEvent(screenTypeName: String) {
        firebaseAnalyticsManager.castingStopped(screenTypeName)
    }

    override fun sendCastStartedEvent(screenTypeName: String) {
        firebaseAnalyticsManager.castingStarted(screenTypeName)
    }

    override fun sendSmartCastingModalAppeared() {
        // Nothing for firebase

        // Braze
        brazeAnalyticsManager.sendAppFirstOpenBelsarioPopupIfPossible()
    }

    /**
     * The doubled parentheses have no effect; the query is passed unchanged.
     */
    override fun sendSearchQueryEvent(query: String) {
        // Firebase
        firebaseAnalyticsManager.searchQueryEvent((query))
    }

    /**
     * A null series is passed through to Firebase as is; the same holds for title in the tile
     * event below.
     */
    override fun sendCarouselInteractionEvent(pageNumber: Int, series: String?) {
        firebaseAnalyticsManager.carouselInteractionEvent(pageNumber,series)
    }

    override fun sendTileInteractionEvent(creativeType: CreativeType, title: String?) {
        firebaseAnalyticsManager.tileInteractionEvent(creativeType,title)
    }

    /**
     * Forwards to Firebase's updateCurrentScreen, a separate call from the screen view logged by
     * sendScreenViewEvent below.
     */
    override fun updateCurrentScreen(screenName: String) {
        firebaseAnalyticsManager.updateCurrentScreen(screenName)
    }

    override fun sendScreenViewEvent(screenName: String) {
        firebaseAnalyticsManager.sendScreenViewEvent(
            screenName
        )
    }

}
