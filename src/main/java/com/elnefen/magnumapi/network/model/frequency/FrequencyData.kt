package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

/**
 * The channel's main page: its stream, its schedule, its playlists and its belts.
 */
data class FrequencyData(
    val primaryStream: FrequencyPrimaryStream?,
    val schedule: List<FrequencySchedule>,
    val playlists: List<FrequencyPlaylist>,
    val units: List<FrequencyUnits>,
    val meta: Meta?
)
