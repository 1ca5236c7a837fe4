/*
 * Stores one DMA string in SharedPreferences under a fixed key. Reads and writes run on the
 * injected io dispatcher, and each save replaces the earlier value. Writes use commit, so they are
 * synchronous and run off the main thread.
 */
package com.elnefen.analytics.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

class DMALocalStoreImpl(
    private val dispatchers: CoroutineDispatcherProvider,
    private val sharedPreferences: SharedPreferences
) : DMALocalStore {

    override suspend fun saveDMA(dma: String) {
        withContext(dispatchers.io) {
            sharedPreferences.edit(commit = true) {
                putString(USER_INITIAL_DMA, dma)
            }
        }
    }

    override suspend fun getDMA(): String {
        return withContext(dispatchers.io) {
            // An absent key gives "", so callers cannot tell "never saved" from a saved empty
            // string.
            sharedPreferences.getString(USER_INITIAL_DMA, "") ?: ""
        }
    }

    private companion object {
        const val USER_INITIAL_DMA = "userInitialDMA"
    }
}
