/*
 * Sends analytics to the Braze SDK for video playback, first-open onboarding screens, station
 * selection and search. Video start and completion are routed by the playlist item's GA category
 * to two helper senders. Onboarding events are built here from the selected market, metro code,
 * city and device type. Most methods launch on the background dispatcher in this class's own
 * scope, but the allow-location, location page and zip code page events log on the caller's
 * thread. Three onboarding events are logged only after startTheOnboardingFlow sets a shared flag,
 * and only when OneTimeBrazeEventsHandler allows them.
 */
package com.elnefen.analytics.sdks.braze

import android.content.Context
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.analytics.sdks.braze.domain.BrazeAttribute.CURRENT_DMA
import com.elnefen.analytics.sdks.braze.domain.BrazeAttribute.CURRENT_STATION
import com.elnefen.analytics.sdks.braze.domain.BrazeAttribute.SEARCH_QUERY
import com.elnefen.analytics.sdks.braze.domain.BrazeAttribute.STATION_WATCHED
import com.elnefen.analytics.sdks.braze.domain.BrazeAttribute.USED_SEARCH
import com.elnefen.analytics.sdks.braze.domain.BrazeCategory.VOD_DIRECT
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_ALLOW_LOCATION
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_ALLOW_PUSH_POPUP
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_ALLOW_PUSH_POPUP_ALLOW
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_CLICK_START_WATCHING
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_HOMEPAGE
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_HOMEPAGE_VIDEO_START
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_LOCATION_PAGE
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_BELSARIO_POPUP
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent.APP_FIRST_OPEN_ZIPCODE_PAGE
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty.CATEGORY_NAME
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty.DMA_MARKET
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty.DMA_NUMBER
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty.MARKET
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty.PLATFORM
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty.SERIES_NAME
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.market.GetSelectedCity
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.GaCategory.ALERTS
import com.elnefen.videodomain.playlist.analytics.GaCategory.FAST
import com.elnefen.videodomain.playlist.analytics.GaCategory.NOWCAST
import com.elnefen.videodomain.playlist.analytics.GaCategory.VOD
import com.elnefen.videodomain.playlist.analytics.GaCategory.WEATHER
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so each launch below runs on dispatchers.bg. Because the scope
 * uses a SupervisorJob, one failing event coroutine does not cancel the scope or any later events.
 */
class BrazeAnalyticsManagerImpl(
    dispatchers: CoroutineDispatcherProvider,
    private val appContext: Context,
    private val getSelectedMetroCode: GetSelectedMetroCode,
    private val getSelectedMarket: GetSelectedMarket,
    private val getSelectedCity: GetSelectedCity,
    private val oneTimeBrazeEventsHandler: OneTimeBrazeEventsHandler,
    private val getDeviceInfo: GetDeviceInfo,
) : BrazeAnalyticsManager, CoroutineScope {
    /**
     * Constructed during initialization. It receives the Braze instance returned by the getter at
     * that moment, together with the market lookup.
     */
    private val videoStartedSender = VideoStartedEventSender(braze, getSelectedMarket)
    /**
     * For VOD items, onVideoStartedEvent calls saveTimeStarted on this sender.
     * sendVideoCompletedEvent later reports completion through the same sender.
     */
    private val videoCompletedSender = VideoCompletedEventSender(braze)
    /**
     * Starts false for each instance. A new manager therefore logs none of the gated onboarding
     * events until startTheOnboardingFlow runs.
     */
    private var onboardingStarted = false

    override val coroutineContext: CoroutineContext =
        dispatchers.bg + SupervisorJob() + CoroutineName("BrazeAnalyticsManagerImpl")

    /**
     * Has no backing field, so each access calls Braze.getInstance(appContext) again.
     */
    private val braze
        get() = Braze.getInstance(appContext)

    /**
     * Read through the braze getter, so it gives the SDK's device id at the time it is read. The
     * init block prints it once during construction.
     */
    override val brazeId: String get() = braze.deviceId

    init {
        println("$LOG_TAG D: brazeId: $brazeId")
    }

    /**
     * Runs synchronously. A missing analyticsInfo, a null category or any category not listed
     * falls to else, and nothing is sent.
     */
    override fun onVideoStartedEvent(playlistItem: PlaylistItem, playlistName: String?) {
        val gaCategory = playlistItem.analyticsInfo?.gaCategory
        when (gaCategory) {
            // Only the frequency schedule is passed on. It is null when frequencyInfo is absent.
            FAST -> videoStartedSender.checkLiveVideoTypeToChooseEvent(playlistItem.frequencyInfo?.frequencySchedule)
            NOWCAST -> videoStartedSender.sendWatchedNewscastEvent(
                playlistItem.subtitle,
                VOD_DIRECT
            )
            WEATHER -> videoStartedSender.sendWatchedWeatherEvent()
            // VOD is the only category that also records a start time. This pairs with
            // sendVideoCompletedEvent, which likewise acts only on VOD items.
            VOD -> {
                videoStartedSender.sentWatchedPlaylistItemEvent(playlistItem, VOD.value, playlistName)
                videoCompletedSender.saveTimeStarted()
            }
            ALERTS -> videoStartedSender.sendAlertWatchedEvent(playlistItem)
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Logs on the caller's thread with the platform property alone, for example android_phn on a
     * phone.
     */
    override fun sendAppFirstOpenAllowLocationEvent() {
        val properties = BrazeProperties().apply {
            addProperty(PLATFORM.value, getPlatform())
        }
        braze.logCustomEvent(
            APP_FIRST_OPEN_ALLOW_LOCATION.preffix,
            properties
        )
    }

    /**
     * The market lookup runs in the background coroutine. A null market or name becomes an empty
     * string, and that value is passed to buildOnboardingProperties as the market.
     */
    override fun sendAppFirstOpenAllowPushPopup() {
        launch {
            val marketName = getSelectedMarket.execute()?.name.orEmpty()
            // If the market name is htv-national-desk, the event is logged with _national appended
            // and MARKET set to national. Any other name, including an empty one, logs the plain
            // prefix with that name as MARKET.
            val (eventName, properties) = if (marketName == "htv-national-desk") {
                Pair(
                    APP_FIRST_OPEN_ALLOW_PUSH_POPUP.preffix + "_national",
                    buildOnboardingProperties("national")
                )
            } else {
                Pair(
                    APP_FIRST_OPEN_ALLOW_PUSH_POPUP.preffix,
                    buildOnboardingProperties(marketName)
                )
            }
            braze.logCustomEvent(
                eventName,
                properties
            )
        }
    }

    /**
     * Follows the same national and other-market split as sendAppFirstOpenAllowPushPopup, using
     * the allow event's prefix.
     */
    override fun sendAppFirstOpenAllowPushPopupAllow() {
        launch {
            val marketName = getSelectedMarket.execute()?.name.orEmpty()
            val (eventName, properties) = if (marketName == "htv-national-desk") {
                Pair(
                    APP_FIRST_OPEN_ALLOW_PUSH_POPUP_ALLOW.preffix + "_national",
                    buildOnboardingProperties("national")
                )
            } else {
                Pair(
                    APP_FIRST_OPEN_ALLOW_PUSH_POPUP_ALLOW.preffix,
                    buildOnboardingProperties(marketName)
                )
            }
            braze.logCustomEvent(
                eventName,
                properties
            )
        }
    }

    /**
     * Launched even though it needs no market lookup. The only property it sends is the platform.
     */
    override fun sendAppFirstOpenClickStartWatching() {
        launch {
            val properties = BrazeProperties().apply {
                addProperty(PLATFORM.value, getPlatform())
            }
            braze.logCustomEvent(
                APP_FIRST_OPEN_CLICK_START_WATCHING.preffix,
                properties
            )
        }
    }

    override fun sendAppFirstOpenHomepageIfPossible() {
        launch {
            // The onboarding flag is checked first. The one-time handler is asked only after
            // onboarding has started.
            if (!onboardingStarted) return@launch
            if (oneTimeBrazeEventsHandler.shouldSendFirstAppHomePageEvent().not()) return@launch
            val marketName = getSelectedMarket.execute()?.name.orEmpty()
            val (eventName, properties) = if (marketName == "htv-national-desk") {
                Pair(
                    APP_FIRST_OPEN_HOMEPAGE.preffix + "_national",
                    buildOnboardingProperties("national")
                )
            } else {
                Pair(
                    APP_FIRST_OPEN_HOMEPAGE.preffix,
                    buildOnboardingProperties(marketName)
                )
            }
            braze.logCustomEvent(
                eventName,
                properties
            )
        }
    }

    /**
     * Uses the same gating as the home page event, with its own one-time check. The payload adds
     * the item's category and series to the onboarding properties.
     */
    override fun sendAppFirstOpenHomepageVideoStart(playlistItem: PlaylistItem?) {
        launch {
            if (!onboardingStarted) return@launch
            if (oneTimeBrazeEventsHandler.shouldSendFirstAppVideoStartEvent().not()) return@launch
            // This null check comes after the one-time handler, so a null item ends the coroutine
            // only after the handler has been asked.
            playlistItem ?: return@launch
            val marketName = getSelectedMarket.execute()?.name.orEmpty()
            val (eventName, properties) = if (marketName == "htv-national-desk") {
                Pair(
                    APP_FIRST_OPEN_HOMEPAGE_VIDEO_START.preffix + "_national",
                    buildOnboardingProperties("national")
                )
            } else {
                Pair(
                    APP_FIRST_OPEN_HOMEPAGE_VIDEO_START.preffix,
                    buildOnboardingProperties(marketName)
                )
            }
            // Added after buildOnboardingProperties returns a fresh object. The payload is the
            // four onboarding properties plus these two, and missing analytics info gives empty
            // strings.
            properties.addProperty(
                CATEGORY_NAME.value,
                playlistItem.analyticsInfo?.gaCategory?.value.orEmpty()
            )
            properties.addProperty(
                SERIES_NAME.value,
                playlistItem.analyticsInfo?.series.orEmpty()
            )
            braze.logCustomEvent(
                eventName,
                properties
            )
        }
    }

    /**
     * Logs synchronously on the caller's thread and carries only the platform property.
     */
    override fun sendAppFirstOpenLocationPage() {
        val properties = BrazeProperties().apply {
            addProperty(PLATFORM.value, getPlatform())
        }
        braze.logCustomEvent(
            APP_FIRST_OPEN_LOCATION_PAGE.preffix,
            properties
        )
    }

    override fun sendAppFirstOpenBelsarioPopupIfPossible() {
        launch {
            // Belsario popup event follows the same onboarding and one-time gating as the home page
            // event.
            if (!onboardingStarted) return@launch
            // Asks the handler through its own Belsario method. This check is separate from the
            // home page and video start checks.
            if (oneTimeBrazeEventsHandler.shouldSendFirstAppBelsarioEvent().not()) return@launch
            val marketName = getSelectedMarket.execute()?.name.orEmpty()
            val (eventName, properties) = if (marketName == "htv-national-desk") {
                Pair(
                    APP_FIRST_OPEN_BELSARIO_POPUP.preffix + "_national",
                    buildOnboardingProperties("national")
                )
            } else {
                Pair(
                    APP_FIRST_OPEN_BELSARIO_POPUP.preffix,
                    buildOnboardingProperties(marketName)
                )
            }
            braze.logCustomEvent(
                eventName,
                properties
            )
        }
    }

    /**
     * Logs synchronously on the caller's thread with only the platform property.
     */
    override fun sendAppFirstOpenZipcodePage() {
        val properties = BrazeProperties().apply {
            addProperty(PLATFORM.value, getPlatform())
        }
        braze.logCustomEvent(
            APP_FIRST_OPEN_ZIPCODE_PAGE.preffix,
            properties
        )
    }

    /**
     * Only VOD items log a completion event. Unlike onVideoStartedEvent, playlistName is non-null
     * here.
     */
    override fun sendVideoCompletedEvent(playlistItem: PlaylistItem, playlistName: String) {
        val gaCategory = playlistItem.analyticsInfo?.gaCategory
        when (gaCategory) {
            VOD -> videoCompletedSender.sendMainScreenVideoCompleted(playlistItem, playlistName)
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Launched so that the metro code lookup runs on the background dispatcher.
     */
    override fun setAttributesOnStationSelected(station: String) {
        launch {
            // The string template turns the lookup result into text as-is, and that text is stored
            // as CURRENT_DMA.
            val metroCode = getSelectedMetroCode.execute().let { "$it" }
            // When Braze has no current user, none of the three attributes is set. Otherwise the
            // station replaces CURRENT_STATION and is appended to the STATION_WATCHED array.
            braze.currentUser?.let { currentUser ->
                currentUser.setCustomUserAttribute(CURRENT_STATION.value, station)
                currentUser.addToCustomAttributeArray(STATION_WATCHED.value, station)
                currentUser.setCustomUserAttribute(CURRENT_DMA.value, metroCode)
            }
        }
    }

    /**
     * Runs synchronously. Each call sets USED_SEARCH to true and appends the query to
     * SEARCH_QUERY, so repeated queries are appended again. With no current user, nothing is
     * recorded.
     */
    override fun setSearchAttributes(query: String) {
        braze.currentUser?.run {
            setCustomUserAttribute(USED_SEARCH.value, true)
            addToCustomAttributeArray(SEARCH_QUERY.value, query)
        }
    }

    override fun startTheOnboardingFlow() {
        // This flag gates the home page, home page video start and Belsario popup events; it is set
        // to true here and never reset.
        onboardingStarted = true
    }

    /**
     * Called inside launched coroutines, so these lookups run on the background dispatcher. It
     * returns a new BrazeProperties object each time, which lets callers add further properties,
     * as the video start event does.
     */
    private fun buildOnboardingProperties(marketName: String): BrazeProperties {
        // A null metro code becomes an empty string. A metro code of 12, for example, is sent as
        // "12".
        val dmaNumber = getSelectedMetroCode.execute()?.toString().orEmpty()
        val dmaMarket = getSelectedCity.execute().orEmpty()
        val properties = BrazeProperties().apply {
            addProperty(PLATFORM.value, getPlatform())
            addProperty(DMA_NUMBER.value, dmaNumber)
            addProperty(DMA_MARKET.value, dmaMarket)
            addProperty(
                MARKET.value,
                marketName
            )
        }
        return properties
    }

    /**
     * Queries the device info on every call. A tablet gives android_tablet and any other device
     * gives android_phn.
     */
    private fun getPlatform(): String {
        return if (getDeviceInfo.execute().isTablet) "android_tablet" else "android_phn"
    }
}
