package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

/**
 * The channel's on-demand (originals) belts.
 */
data class FrequencyOnDemandData(
    val playlists: List<FrequencyUnits>,
    val meta: Meta?
)
