/*
 * Reads the device's Google Play services advertising ID and limit-ad-tracking flag. Each value
 * comes from its own blocking lookup, run on the IO dispatcher. If a lookup throws, the error is
 * printed and the caller gets a fallback (an empty string or false) instead of an exception.
 */
package com.elnefen.feature_common.data.analytics

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elnefen.android.hub.LOG_TAG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingDeviceId(
    private val context: Context
) : DeviceAdId {

    override suspend fun getDeviceId(): String = try {
        withContext(Dispatchers.IO) {
            // A null id also becomes an empty string, so an empty result means either no id or a
            // failed lookup.
            AdvertisingIdClient.getAdvertisingIdInfo(
                context.applicationContext
            ).id ?: ""
        }
    } catch (e: Exception) {
        println("$LOG_TAG E: Error to get advertising id on user device $e")
        ""
    }

    override suspend fun isLimitAdTrackingEnabled(): Boolean = try {
        withContext(Dispatchers.IO) {
            AdvertisingIdClient.getAdvertisingIdInfo(
                context.applicationContext
            ).isLimitAdTrackingEnabled
        }
    } catch (e: Exception) {
        println("$LOG_TAG E: Error to verify if limit ad tracking is enabled on user device $e")
        false
    }

}
