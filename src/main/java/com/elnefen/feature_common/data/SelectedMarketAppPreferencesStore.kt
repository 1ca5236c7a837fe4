/*
 * Persists the selected market, the user's metro code, zip code and city, the station timezone and
 * an opt-out flag in one SharedPreferences instance. It serves four local-store interfaces from
 * that single instance. The market and the station timezone share KEY_SELECTED_MARKET_TZ, so
 * saving either changes what the other reads back. Suspend methods do their work on the IO
 * dispatcher, while the plain getters and saveMarket run on the caller's thread.
 */
package com.elnefen.feature_common.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.market.SelectedMarketLocalStore
import com.elnefen.feature_common.domain.market.SelectedMetroCodeZipCodeAndCityLocalStore
import com.elnefen.feature_common.domain.market.SelectedOptOutInfoLocalStore
import com.elnefen.feature_common.domain.market.SelectedTimezoneLocalStore
import com.elnefen.feature_common.domain.model.Market
import kotlinx.coroutines.withContext

const val KEY_SELECTED_MARKET_NAME = "selectedMarketName"
const val KEY_SELECTED_MARKET_TZ = "selectedMarketTz"
const val KEY_SELECTED_MARKET_C_CITY = "selectedMarketCCity"

const val USER_METRO_CODE = "userMetroCode"
const val USER_ZIP_CODE = "userZipCode"
const val USER_CITY = "userCity"

const val SELECTED_USER_OPT_OUT = "selectedUserOptOut"

class SelectedMarketAppPreferencesStore(
    private val dispatchers: CoroutineDispatcherProvider,
    private val preferences: SharedPreferences
) : SelectedMarketLocalStore, SelectedMetroCodeZipCodeAndCityLocalStore,
    SelectedTimezoneLocalStore, SelectedOptOutInfoLocalStore {

    override fun getCity(): String? =
        preferences.getString(USER_CITY, null)

    override fun getMarket(): Market? {
        // A missing or blank name yields no market at all, e.g. "  " gives null, while a missing
        // timezone or city becomes "".
        val name = preferences.getString(KEY_SELECTED_MARKET_NAME, null)?.takeIf { it.isNotBlank() }
        val tz = preferences.getString(KEY_SELECTED_MARKET_TZ, null)
        val cCity = preferences.getString(KEY_SELECTED_MARKET_C_CITY, "")
        return name?.let { Market(it, cCity.orEmpty(), tz.orEmpty()) }
    }

    /**
     * Never returns null: an unset value, or a null saved by saveMetroZipCodeAndCity, both read
     * back as 0.
     */
    override fun getMetroCode(): Int? =
        preferences.getInt(USER_METRO_CODE, 0)

    override suspend fun getStationTimezone(): String =
        withContext(dispatchers.io) { preferences.getString(KEY_SELECTED_MARKET_TZ, "").orEmpty() }

    override suspend fun getUserOptOutOption(): Boolean =
        withContext(dispatchers.io) { preferences.getBoolean(SELECTED_USER_OPT_OUT, false) }

    override fun getZipCode(): String? =
        preferences.getString(USER_ZIP_CODE, null)

    override fun saveMarket(market: Market) {
        // The edit extension applies its changes asynchronously by default, so the disk write may
        // finish after this call returns.
        preferences.edit {
            putString(KEY_SELECTED_MARKET_NAME, market.name)
            putString(KEY_SELECTED_MARKET_TZ, market.timezone)
            putString(KEY_SELECTED_MARKET_C_CITY, market.city)
        }
    }

    override suspend fun saveMetroZipCodeAndCity(metroCode: Int?, zipCode: String?, city: String?) {
        withContext(dispatchers.io) {
            preferences.edit {
                // Stores a null metro code as 0, which matches the default used by getMetroCode.
                putInt(USER_METRO_CODE, metroCode ?: 0)
                // Putting a null string removes the key, so getZipCode and getCity then return
                // null.
                putString(USER_ZIP_CODE, zipCode)
                putString(USER_CITY, city)
            }
        }
    }

    override suspend fun saveStationTimezone(timezone: String?) {
        withContext(dispatchers.io) {
            preferences.edit {
                // Shares its key with the market timezone, so getMarket afterwards reports this
                // value.
                putString(KEY_SELECTED_MARKET_TZ, timezone)
            }
        }
    }

    override suspend fun saveUserOptOutOption(optOut: Boolean) {
        withContext(dispatchers.io) {
            preferences.edit {
                putBoolean(SELECTED_USER_OPT_OUT, optOut)
            }
        }
    }
}
