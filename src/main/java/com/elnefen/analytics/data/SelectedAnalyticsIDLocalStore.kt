/*
 * Suspending contract for storing an analytics UUID and a Google Analytics client ID.
 */
package com.elnefen.analytics.data

interface SelectedAnalyticsIDLocalStore {
    suspend fun saveAnalyticsUUID(uuid: String)
    suspend fun getAnalyticsUUID(): String
    suspend fun saveGoogleAnalyticsCID(gaCID: String)
    suspend fun getGoogleAnalyticsCID(): String
}
