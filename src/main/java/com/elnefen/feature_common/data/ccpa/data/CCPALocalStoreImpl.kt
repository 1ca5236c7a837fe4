/*
 * Stores the CCPA rdp value and the GPP US privacy string in SharedPreferences, running each read
 * and write on the provided IO dispatcher. The edit extension applies changes asynchronously by
 * default, so a read made right after a write sees the in-memory value.
 */
package com.elnefen.feature_common.data.ccpa.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

internal class CCPALocalStoreImpl(
    private val dispatchers: CoroutineDispatcherProvider,
    private val sharedPreferences: SharedPreferences,
) : CCPALocalStore {
    override suspend fun getCCPARdp(): Int = withContext(dispatchers.io) {
        // Returns 0 when no rdp has been stored, so 0 cannot be told apart from an unset value.
        sharedPreferences.getInt("ccpaRdp", 0)
    }

    override suspend fun setCCPARdp(rdp: Int) = withContext(dispatchers.io) {
        sharedPreferences.edit {
            putInt("ccpaRdp", rdp)
        }
    }

    override suspend fun saveGPPUSPrivacyString(gppString: String?) = withContext(dispatchers.io) {
        sharedPreferences.edit {
            // A null value removes the key instead of storing null, so later reads find no entry.
            if (gppString == null) {
                remove("GPPUSPrivacy_String")
            } else {
                putString("GPPUSPrivacy_String", gppString)
            }
        }
    }
}
