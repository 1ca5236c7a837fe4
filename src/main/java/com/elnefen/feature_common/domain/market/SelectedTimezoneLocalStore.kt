/*
 * Saves a nullable station timezone but reads back a non-null String.
 */
package com.elnefen.feature_common.domain.market

interface SelectedTimezoneLocalStore {
    suspend fun saveStationTimezone(timezone: String?)

    suspend fun getStationTimezone(): String
}
