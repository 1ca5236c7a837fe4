/*
 * Wraps Conviva's global SDK lifecycle. An initialized flag makes repeated init calls return
 * early. Initialization picks either the debug gateway, debug key and debug log level, or the
 * production key alone. Release clears the flag, so a later init runs again. The analytics ID is
 * the Firebase manager's Google Analytics client ID.
 */
package com.elnefen.analytics.sdks.conviva

import android.content.Context
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.elnefen.analytics.R
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.LOG_TAG

class ConvivaAnalyticsManagerImpl(
    private val appContext: Context,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val isDebugConvivaEnv: Boolean
) : ConvivaAnalyticsManager {
    /**
     * This is set to true before ConvivaAnalytics.init runs, so it stays true even if init throws.
     */
    private var initialized = false
    override fun initializeConvivaAnalyticsInstance() {
        println("$LOG_TAG D: Initialize conviva")
        if (initialized) {
            println("$LOG_TAG D: ConvivaAnalytics is already initialized.")
            return
        } else {
            initialized = true
        }
        if (isDebugConvivaEnv) {
            val settings: Map<String?, Any> = mapOf(
                ConvivaSdkConstants.GATEWAY_URL to appContext.getString(R.string.conviva_gateway_url_debug), ConvivaSdkConstants.LOG_LEVEL
                        to ConvivaSdkConstants.LogLevel.DEBUG
            )
            ConvivaAnalytics.init(
                appContext,
                appContext.getString(R.string.conviva_customer_key_debug),
                settings,
                null
            )
        } else {
            ConvivaAnalytics.init(
                appContext,
                appContext.getString(R.string.conviva_customer_key_prod)
            )
        }
    }

    override fun releaseConvivaAnalyticsInstance() {
        initialized = false
        ConvivaAnalytics.release()
    }

    /**
     * This calls the SDK directly and does not check the initialized flag.
     */
    override fun buildConvivaVideoAnalyticsInstance(): ConvivaVideoAnalytics? =
        ConvivaAnalytics.buildVideoAnalytics(appContext)

    override suspend fun getConvivaAnalyticsID(): String =
        firebaseAnalyticsManager.getGoogleAnalyticsCID()
}
