package com.elnefen.magnumapi.network.model.ott

/**
 * One season of a show and its episodes.
 */
data class ShowSeasonResponse(
    val number: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val episodes: List<ShowEpisodeResponse?>? = null
)
