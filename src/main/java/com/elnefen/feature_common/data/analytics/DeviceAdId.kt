/*
 * Contract for reading the device advertising ID and the limit-ad-tracking flag as suspend calls.
 */
package com.elnefen.feature_common.data.analytics

interface DeviceAdId {
    suspend fun getDeviceId(): String
    suspend fun isLimitAdTrackingEnabled(): Boolean
}
