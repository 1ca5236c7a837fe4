package com.elnefen.magnumapi.network.model.ott

import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits

/**
 * The belts of a tab ("home", "news" or "shows") and its promoted shows.
 */
data class PlaylistVodDataResponse(
    val units: List<FrequencyUnits?>? = null,
    val promos: List<PromoShowsResponse>? = null
)
