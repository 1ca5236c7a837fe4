/*
 * Gathers the user's market, metro code, zip code, city and opt-out choice behind one object,
 * backed by three local stores. The market and location getters read their stores on every access
 * and keep no cache. An opt-out read blocks the calling thread until the store answers, while an
 * opt-out write runs in the repository's own background scope.
 */
package com.elnefen.feature_common.domain.market

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.model.Market
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MarketRepository(
    private val dispatchers: CoroutineDispatcherProvider,
    private val selectedMarketLocalStore: SelectedMarketLocalStore,
    private val selectedMetroAndZipCodeLocalStore: SelectedMetroCodeZipCodeAndCityLocalStore,
    private val selectedOptOutInfoLocalStore: SelectedOptOutInfoLocalStore,
) : CoroutineScope {

    /**
     * This is lazy so dispatchers is first read at the first launch. SupervisorJob keeps one
     * failed save from cancelling later ones.
     */
    override val coroutineContext: CoroutineContext by lazy { SupervisorJob() + dispatchers.bg }

    val selectedMarket
        get() = selectedMarketLocalStore.getMarket()

    val marketTimezone
        get() = selectedMarketLocalStore.getMarket()?.timezone

    val selectedCity
        get() = selectedMetroAndZipCodeLocalStore.getCity()

    val selectedMetroCode
        get() = selectedMetroAndZipCodeLocalStore.getMetroCode()

    val selectedZipCode: String?
        get() = selectedMetroAndZipCodeLocalStore.getZipCode()

    var userOptOutOption: Boolean
        get() = runBlocking {
            selectedOptOutInfoLocalStore.getUserOptOutOption()
        }
        set(value) {
            // The setter returns before the save finishes, so an immediate read may still see the
            // old value.
            launch {
                selectedOptOutInfoLocalStore.saveUserOptOutOption(value)
            }
        }

    fun setSelectedMarket(market: Market) = selectedMarketLocalStore.saveMarket(market)

    suspend fun setSelectedMetroZipCodeAndCity(metroCode: Int?, zipCode: String?, city: String?) {
        selectedMetroAndZipCodeLocalStore.saveMetroZipCodeAndCity(metroCode, zipCode, city)
    }
}
