/*
 * Picks the station (market) the user starts with during onboarding and opens the main screen once
 * it is confirmed. initialize finds a station from a geo point, a zip code or a fixed national
 * lookup; matching runs on the io dispatcher and ViewState changes are made on the ui dispatcher.
 * A national result skips the picker and goes straight to loadMarketAndOpenMainScreen. Otherwise
 * the user can change the station with onStationClicked and confirm it with loadSelectedStation.
 * Navigation and dialog requests go out as SingleLiveEvent calls, and analytics events are sent
 * along the way.
 */
package com.elnefen.feature_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.analytics.getDMAName
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.executeWithMinimumDuration
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.market.LoadMarketResources
import com.elnefen.feature_common.domain.market.SelectMarket
import com.elnefen.feature_common.domain.market.SelectMetroZipCodeAndCity
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForGeoPoint
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForZip
import com.elnefen.feature_onboarding.usecases.GetZipFromPoint
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built with one use case per step. loadTime is passed to executeWithMinimumDuration when market
 * resources load and defaults to 1500.
 */
class OnboardingSelectMarketsViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    internal val getMatchingMarketForGeoPoint: GetMatchingMarketForGeoPoint,
    internal val getMatchingMarketForZip: GetMatchingMarketForZip,
    private val getMarketInfo: GetMarketInfo,
    internal val getMarketList: GetMarketList,
    private val selectMarket: SelectMarket,
    internal val loadMarketResources: LoadMarketResources,
    private val selectMetroZipCodeAndCity: SelectMetroZipCodeAndCity,
    private val getZipFromPoint: GetZipFromPoint,
    private val analytics: AnalyticsGlobalManager,
    private val loadTime: Long = 1500L,
    private val dmaLocalStore: DMALocalStore,
) : BaseViewModel() {

    // ============================= data definitions ===============================================
    data class ViewState(
        val isLoading: Boolean,
        val selectedStation: StationInfo?,
        val stationList: List<StationInfo>,
        val showDescription: Boolean,
    )

    // ============================= Live Data ======================================================
    internal val state = MutableLiveData(
        ViewState(
            isLoading = false,
            selectedStation = null,
            stationList = emptyList(),
            showDescription = false,
        )
    )

    /**
     * The four private events below back the public aliases further down; both names refer to the
     * same objects.
     */
    private val noStationSelectedEvent = SingleLiveEvent<Any>()
    private val goToMainScreenEvent = SingleLiveEvent<Any>()
    private val showStationSelectionEvent = SingleLiveEvent<Any>()
    private val showNotificationPermissionEvent = SingleLiveEvent<Any>()

    // ============================= public livedata access =========================================
    val viewState: LiveData<ViewState> = state
    /**
     * The public aliases are typed SingleLiveEvent rather than LiveData, so code inside and
     * outside the class can fire them, as loadSelectedStation does with
     * showNoStationSelectedMessage.
     */
    val goToMainScreen: SingleLiveEvent<Any> = goToMainScreenEvent
    val showNoStationSelectedMessage: SingleLiveEvent<Any> = noStationSelectedEvent
    val showNotificationPermissionDialog: SingleLiveEvent<Any> = showNotificationPermissionEvent
    val showStationSelectionDialog: SingleLiveEvent<Any> = showStationSelectionEvent


    // ============================= private helpers ================================================
    internal val availableMarkets = ArrayList<StationInfo>()
    internal val filteredStationList = ArrayList<StationInfo>()

    /**
     * Uses fixed station letters and a fixed zip, so it needs no location input. It returns
     * whatever rightOrNull yields, so callers must handle null.
     */
    private suspend fun fetchNationalStation(): StationInfo? {
        return getMarketInfo.getMarketInfoWithZip(
            "htv-national-desk",
            "00000"
        ).rightOrNull()
    }

    /**
     * Looks up full station details by call letters and geo point; the result is nullable in the
     * same way as fetchNationalStation.
     */
    private suspend fun fetchStationForGeoPoint(market: String, geoPoint: GeoPoint): StationInfo? {
        return getMarketInfo.getMarketInfoWithGeoPoint(
            stationLetters = market,
            geoPoint = geoPoint
        ).rightOrNull()
    }

    /**
     * The zip-based twin of fetchStationForGeoPoint.
     */
    private suspend fun fetchStationForZip(market: String, zipCode: String): StationInfo? {
        return getMarketInfo.getMarketInfoWithZip(
            stationLetters = market,
            zip = zipCode
        ).rightOrNull()
    }

    /**
     * A Left response is ignored, so availableMarkets keeps its previous contents.
     */
    internal suspend fun handleGetMarketListResponse(response: Either<*, List<StationInfo>>) {
        when (response) {
            is Either.Left -> Unit
            is Either.Right -> {
                // The list is cleared and refilled rather than appended to, so repeated responses
                // never leave duplicates. A null right value leaves the list empty.
                availableMarkets.clear()
                availableMarkets.addAll(response.rightOrNull() ?: emptyList())

                // ApplyAvailableMarketsState runs on the ui dispatcher.
                withContext(dispatchers.ui) {
                    ApplyAvailableMarketsState(this@OnboardingSelectMarketsViewModel)
                }
            }
        }
    }

    /**
     * Shared end of both confirm paths: it selects the market, loads its resources, stores the DMA
     * name, sends the confirm event and only then fires goToMainScreen.
     */
    private suspend fun loadMarketAndOpenMainScreen(
        market: Market,
    ) {
        selectMarket.execute(
            market = market
        )

        // The resource load is wrapped in executeWithMinimumDuration with loadTime.
        executeWithMinimumDuration(loadTime) {
            loadMarketResources.execute(
                market = market
            )
        }

        // The DMA name is derived from the market's name and the market itself, then saved
        // locally.
        val dmaName = getDMAName(market.name, market)
        dmaLocalStore.saveDMA(dmaName)

        analytics.sendStationConfirmEvent(
            market = market
        )

        goToMainScreenEvent.call()
    }


    // ============================= match coroutines ===============================================
    internal suspend fun matchViaGeoPoint(
        matchResponse: Either<*, IpmanInfo>,
        geoPoint: GeoPoint,
    ): StationInfo? {
        // A Left match returns null without storing anything.
        return when (matchResponse) {
            is Either.Left -> null
            is Either.Right -> {
                // A blank zip from the match counts as missing. For example, a zipCode of "" or "
                // " triggers a reverse lookup from the geo point, and that lookup may also give
                // null.
                var zip = matchResponse.value.zipCode.takeIf { it.isNotBlank() }
                if (zip == null) {
                    zip = getZipFromPoint.execute(geoPoint = geoPoint).rightOrNull()
                }

                // selectMetroZipCodeAndCity runs even when the station lookup fails; the city is
                // then null, while the metro code and zip are still stored.
                fetchStationForGeoPoint(
                    market = matchResponse.value.market,
                    geoPoint = geoPoint
                ).also { station ->
                    selectMetroZipCodeAndCity.execute(
                        metroCode = matchResponse.value.metroCode,
                        zipCode = zip,
                        city = station?.city
                    )
                }
            }
        }
    }

    /**
     * Same as matchViaGeoPoint, but it uses the caller's zip directly, so no reverse lookup is
     * needed.
     */
    internal suspend fun matchViaZip(
        matchResponse: Either<*, IpmanInfo>,
        zipCode: String,
    ): StationInfo? {
        return when (matchResponse) {
            is Either.Left -> null
            is Either.Right -> {
                fetchStationForZip(
                    market = matchResponse.value.market,
                    zipCode = zipCode
                ).also { station ->
                    selectMetroZipCodeAndCity.execute(
                        metroCode = matchResponse.value.metroCode,
                        zipCode = zipCode,
                        city = station?.city
                    )
                }
            }
        }
    }

    /**
     * Fallback when no station was matched. If the national lookup also fails, nothing is selected
     * and selectedStation stays null.
     */
    private suspend fun selectDefaultStation() {
        fetchNationalStation()?.let { station ->
            selectStation(station)
        }
    }

    /**
     * Selection goes through RefreshFilteredStationList on the ui dispatcher.
     */
    private suspend fun selectStation(station: StationInfo) {
        withContext(dispatchers.ui) {
            RefreshFilteredStationList(this@OnboardingSelectMarketsViewModel, station)
        }
    }

    // ============================= public methods =================================================
    fun initialize(geoPoint: GeoPoint?, zip: String?) {
        // Runs on the ui dispatcher so that the state.value writes below happen there.
        launch(context = dispatchers.ui) {
            state.value = state.value?.copy(
                isLoading = true
            )

            // A geo point takes precedence over a zip; with neither, the national station is
            // fetched without switching dispatcher.
            val result = when {
                geoPoint != null -> withContext(dispatchers.io) {
                    matchMarketCoroutine(geoPoint)
                }

                zip != null -> withContext(dispatchers.io) {
                    MarketSearchCoroutine(this@OnboardingSelectMarketsViewModel, zip)
                }

                else -> fetchNationalStation()
            }

            // Logged with println, so a failed match prints "matched station with null".
            val message = "matched station with ${result?.stationLetters}"
            println("$LOG_TAG D: $message")

            result?.let { station ->
                val market = Market(
                    name = station.stationLetters,
                    city = station.city,
                    _timezone = station.timezone
                )

                // A national market skips the picker entirely. isLoading is not reset on this path
                // before returning.
                if (market.isNational) {
                    loadMarketAndOpenMainScreen(market = market)
                    return@launch
                }
            }

            // Reached only when the result is null or not national.
            analytics.sendMarketSelectedViewed()

            // When result is null, the national lookup is tried again through
            // selectDefaultStation.
            if (result == null) {
                selectDefaultStation()
            } else {
                selectStation(station = result)
            }
            // The description is shown only after a station has been chosen or the fallback
            // attempt has finished.
            state.value = state.value?.copy(
                isLoading = false,
                showDescription = true,
            )
        }
    }

    /**
     * Returns the launched Job. Picking a station by hand hides the description.
     */
    fun onStationClicked(selectedStation: StationInfo): Job = launch(context = dispatchers.ui) {
        selectStation(station = selectedStation)
        state.value = state.value?.copy(showDescription = false)
    }

    fun onCityChangeClicked() {
        // The screen view event uses the gaValue of STATION_CHANGE before the selection dialog is
        // requested.
        val screenName = ScreenName.STATION_CHANGE
        analytics.sendScreenViewEvent(screenName.gaValue)
        showStationSelectionEvent.call()
    }

    /**
     * Confirm action: without a selected station it only fires the message event and leaves the
     * state as it is.
     */
    fun loadSelectedStation() {
        launch(context = dispatchers.ui) {
            val selectedStation = state.value?.selectedStation

            if (selectedStation == null) {
                showNoStationSelectedMessage.call()
                return@launch
            }

            state.value = state.value?.copy(
                isLoading = true,
                showDescription = false,
            )

            // The Market is built from the station: call letters become the name and the city
            // stays the city. This matches the mapping used in initialize.
            Market(
                name = selectedStation.stationLetters,
                city = selectedStation.city,
                _timezone = selectedStation.timezone
            ).let { market ->
                selectMarket.execute(market = market)
                // Start-watching is sent before loadMarketAndOpenMainScreen, so it is sent ahead
                // of that method's confirm event.
                analytics.sendStartWatchingEvent()
                loadMarketAndOpenMainScreen(market = market)
            }
        }
    }

    /**
     * Sends the request analytics event and then asks the view to show the permission dialog.
     */
    fun handleNotificationPermission() {
        analytics.sendNotificationPermissionRequested()
        showNotificationPermissionEvent.call()
    }

    /**
     * Only records the grant in analytics; no state or event changes.
     */
    fun notificationPermissionGranted() {
        analytics.sendNotificationPermissionGranted()
    }
}
