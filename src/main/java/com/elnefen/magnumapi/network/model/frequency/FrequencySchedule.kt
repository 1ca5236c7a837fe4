package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * One programme of the channel's schedule; keywords are comma separated.
 */
data class FrequencySchedule(
    val title: String? = null,
    val description: String? = null,
    val start: String? = null,
    val end: String? = null,
    val videoId: String? = null,
    val genre: String? = null,
    val programId: String? = null,
    val programType: String? = null,
    val series: String? = null,
    val keywords: String? = null,
    val episode: Int? = null,
    val season: Int? = null
) : Serializable
