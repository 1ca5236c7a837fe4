package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * A named list of videos.
 */
data class FrequencyPlaylist(
    val id: String? = null,
    val title: String? = null,
    val videos: List<FrequencyVideo>? = null
) : Serializable
