package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * One on-demand video; duration is in seconds.
 */
data class FrequencyVideo(
    val video_id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image_url: String? = null,
    val duration: Int? = null,
    val media_url: String? = null,
    val genre: String? = null,
    val series: String? = null,
    val season_number: Int? = null,
    val episode_number: Int? = null,
    val episode_title: String? = null,
    val show_logo: String? = null,
    val ad_cue_points: List<Long>? = null
) : Serializable
