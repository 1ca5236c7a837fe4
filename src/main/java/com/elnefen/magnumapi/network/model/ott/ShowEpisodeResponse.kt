package com.elnefen.magnumapi.network.model.ott

/**
 * One episode (or trailer, by content_type) of a show; duration is in seconds.
 */
data class ShowEpisodeResponse(
    val video_id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val duration: Long? = null,
    val episode_number: Int? = null,
    val episode_title: String? = null,
    val genre: String? = null,
    val image_url: String? = null,
    val media_url: String? = null,
    val date_publish: String? = null,
    val ad_cue_points: List<Long>? = null,
    val content_type: String? = null
)
