/*
 * One station row offered for selection, flagged when it matches the selected market.
 */
package com.elnefen.feature_station_selection.presentation

data class SelectableStation(
    val city: String,
    val stationName: String,
    val stationLetters: String,
    val timezone: String,
    val isSelected: Boolean
)
