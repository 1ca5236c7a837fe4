package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * A tile of a utility belt: a show, a clip or an alert, with the video it plays.
 */
data class FrequencyUtility(
    val id: String? = null,
    val video_id: String? = null,
    val image_url: String? = null,
    val keywords: String? = null,
    val title: String? = null,
    val analytics_cat: String? = null,
    val media_url: String? = null,
    val genre: String? = null,
    val series: String? = null,
    val season_number: Int? = null,
    val episode_number: Int? = null,
    val episode_title: String? = null,
    val show_logo: String? = null,
    val ad_cue_points: List<Long>? = null,
    val duration: Int? = null,
    val type: String? = null
) : Serializable
