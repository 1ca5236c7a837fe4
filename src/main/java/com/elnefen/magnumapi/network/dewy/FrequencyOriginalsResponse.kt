/*
 * Holds a playlists list whose elements are FrequencyUnits, plus meta; either may be null.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits

data class FrequencyOriginalsResponse(
    val playlists: List<FrequencyUnits>?,
    val meta: Meta?
)
