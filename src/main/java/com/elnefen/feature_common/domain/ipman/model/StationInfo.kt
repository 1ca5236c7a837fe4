/*
 * Serializable station record whose natural sort order uses only the city.
 */
package com.elnefen.feature_common.domain.ipman.model

import java.io.Serializable

data class StationInfo(
    val stationLetters: String,
    val station: String,
    val city: String,
    val timezone: String,
    val stationNameFormatted: String
) : Serializable, Comparable<StationInfo> {
    override fun compareTo(other: StationInfo): Int {
        // String.compareTo is case-sensitive, so "boston" sorts after "Chicago".
        return this.city.compareTo(other.city)
    }
}
