/*
 * Keeps two analytics IDs in SharedPreferences, with all access on the io dispatcher. The UUID is
 * written only while the stored value is blank, so the first non-blank UUID saved stays fixed. The
 * Google Analytics client ID is overwritten on every save. Reads return "" when a key is absent.
 */
package com.elnefen.analytics.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

class SelectedAnalyticsIDLocalStoreImpl(
    private val dispatchers: CoroutineDispatcherProvider,
    private val sharedPreferences: SharedPreferences
) : SelectedAnalyticsIDLocalStore {

    override suspend fun saveAnalyticsUUID(uuid: String) {
        // The stored UUID is read first, and the new one is written only if the stored one is
        // empty or whitespace, so later calls do not replace it.
        if (getAnalyticsUUID().isBlank()) {
            withContext(dispatchers.io) {
                sharedPreferences.edit(commit = true) {
                    putString(USER_ANALYTICS_UUID, uuid)
                }
            }
        }
    }

    override suspend fun getAnalyticsUUID(): String {
        return withContext(dispatchers.io) {
            sharedPreferences.getString(USER_ANALYTICS_UUID, "") ?: ""
        }
    }

    /**
     * Unlike the UUID, this ID is written unconditionally, so the last value saved wins.
     */
    override suspend fun saveGoogleAnalyticsCID(gaCID: String) {
        withContext(dispatchers.io) {
            sharedPreferences.edit(commit = true) {
                putString(USER_GOOGLE_ANALYTICS_ID, gaCID)
            }
        }
    }

    override suspend fun getGoogleAnalyticsCID(): String {
        return withContext(dispatchers.io) {
            sharedPreferences.getString(USER_GOOGLE_ANALYTICS_ID, "") ?: ""
        }
    }

    private companion object {
        const val USER_ANALYTICS_UUID = "userAnalyticsUUID"
        /**
         * The key text differs from the constant name, so the stored preference name is
         * userAnalyticsId.
         */
        const val USER_GOOGLE_ANALYTICS_ID = "userAnalyticsId"
    }
}
