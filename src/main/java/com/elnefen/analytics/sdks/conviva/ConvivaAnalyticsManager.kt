/*
 * Contract for initializing and releasing Conviva, building video analytics instances and fetching
 * an analytics ID asynchronously.
 */
package com.elnefen.analytics.sdks.conviva

import com.conviva.sdk.ConvivaVideoAnalytics

interface ConvivaAnalyticsManager {
    fun initializeConvivaAnalyticsInstance()
    fun releaseConvivaAnalyticsInstance()
    fun buildConvivaVideoAnalyticsInstance(): ConvivaVideoAnalytics?
    suspend fun getConvivaAnalyticsID(): String
}
