/*
 * Holds one station resource, the top logo URL, as a string.
 */
package com.elnefen.feature_main.domain.model

data class StationResources(
    val topLogoUrl: String = "",
)
