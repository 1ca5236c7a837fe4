/*
 * Holds the schedule list that Moshi parses from the data field of the EPG response.
 */
package com.elnefen.feature_main.data.epg

import com.elnefen.magnumapi.network.model.frequency.FrequencySchedule
import com.squareup.moshi.Json
import java.io.Serializable

data class EpgData(
    @Json(name = "schedule")
    val schedule: List<FrequencySchedule>,
) : Serializable
