/*
 * Groups one frequency response: a primary stream, schedule entries, playlists, units and meta.
 * Every property is nullable, so a caller must allow for any part being absent.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylist
import com.elnefen.magnumapi.network.model.frequency.FrequencyPrimaryStream
import com.elnefen.magnumapi.network.model.frequency.FrequencySchedule
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits

data class FrequencyMainResponse(
    val primary_stream: FrequencyPrimaryStream?,
    val schedule: List<FrequencySchedule>?,
    val playlists: List<FrequencyPlaylist>?,
    val units: List<FrequencyUnits>?,
    val meta: Meta?
)
