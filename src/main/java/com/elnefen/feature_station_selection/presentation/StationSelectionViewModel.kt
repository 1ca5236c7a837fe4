/*
 * Loads the stations available for the stored zip code, flags the one matching the selected
 * market, and publishes them for the selection screen. At construction it fills an in-memory
 * station cache and then publishes flagged copies of it. A click saves the station as the selected
 * market, republishes the flags and then fires a navigation event. The cache keeps every entry
 * unflagged, and selection is applied only to the published copies.
 */
package com.elnefen.feature_station_selection.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_common.domain.market.SelectMarket
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_common.framework.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationSelectionViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val selectMarket: SelectMarket,
    private val getMarketList: GetMarketList,
    private val getSelectedMarket: GetSelectedMarket,
    private val getSelectedZipCode: GetSelectedZipCode,
    val brazeAnalyticsManager: BrazeAnalyticsManager
) : BaseViewModel() {

    /**
     * Cache of the loaded stations, all with isSelected false. It is replaced only when a market
     * list request succeeds.
     */
    private val stations: ArrayList<SelectableStation> = arrayListOf()

    private val _stationSelectionItems = MutableLiveData<List<SelectableStation>>()
    val stationSelectionItems: LiveData<List<SelectableStation>> = _stationSelectionItems

    val goToStationLoaderScreen = SingleLiveEvent<Any>()

    init {
        // The list must be loaded before flags are computed, or an empty list would be published.
        launch {
            updateMarketList()

            updateCurrentlySelectedItem()
        }
    }

    private suspend fun updateMarketList() {
        // With no stored zip code, a fixed default zip is used for the request.
        val zipCode = getSelectedZipCode.execute() ?: "00000"
        getMarketList.getMarketListWithZip(zipCode).let { either ->
            if (either is Either.Right) {
                // A null right value yields an empty list. A Left result leaves the cache
                // untouched, so the earlier contents, or nothing at first, get republished.
                val list = either.rightOrNull() as List<StationInfo>? ?: emptyList()
                val mappedStationOptions = list.map {
                    SelectableStation(
                        city = it.city,
                        stationName = it.station,
                        stationLetters = it.stationLetters,
                        timezone = it.timezone,
                        isSelected = false
                    )
                }
                stations.clear()
                stations.addAll(mappedStationOptions)
            }
        }
    }

    private suspend fun getSelectedMarket(): String? {
        return getSelectedMarket.execute()?.name
    }

    /**
     * Maps the current in-memory list of stations to either mark as selected or
     * not selected, depending on whether their station letters match the selected market's name.
     */
    private suspend fun updateCurrentlySelectedItem() {
        val selectedMarketName = getSelectedMarket()
        val currentItems = this.stations
            .map {
                // With no selected market the name is null and no station is flagged. With market
                // name "ABC", only stations whose letters are "ABC" get true.
                return@map it.copy(isSelected = it.stationLetters == selectedMarketName)
            }

        // LiveData.value must be set on the main thread, so the assignment switches to the
        // provider's ui dispatcher.
        withContext(dispatchers.ui) {
            _stationSelectionItems.value = currentItems
        }
    }

    fun onStationClicked(selectableStation: SelectableStation) {
        launch {
            // Saving comes first so the refreshed flags reflect the click before navigation is
            // signalled.
            selectStation(selectableStation)
            updateCurrentlySelectedItem()

            goToStationLoaderScreen.dispatch()
        }
    }

    private suspend fun selectStation(selectableStation: SelectableStation) {
        // The station letters become the market name, which is the value
        // updateCurrentlySelectedItem compares against.
        val market = Market(
            name = selectableStation.stationLetters,
            city = selectableStation.city,
            _timezone = selectableStation.timezone
        )
        this@StationSelectionViewModel.selectMarket.execute(market)

        brazeAnalyticsManager.setAttributesOnStationSelected(selectableStation.stationLetters)
    }
}
