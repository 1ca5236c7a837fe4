package com.elnefen.magnumapi.network.model.ott

/**
 * A show's page: its details, trailers and seasons.
 */
data class SeasonsDataResponse(
    val series_details: SeriesDetailsResponse? = null,
    val trailers: List<ShowEpisodeResponse?>? = null,
    val custom_metadata: CustomMetadataResponse? = null,
    val seasons: List<ShowSeasonResponse?>? = null
)
