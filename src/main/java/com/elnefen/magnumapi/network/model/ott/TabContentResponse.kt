package com.elnefen.magnumapi.network.model.ott

/**
 * The widgets of a tab's carousel: the player, the weather, the nowcast and the promoted shows.
 */
data class TabContentResponse(
    val playerWidget: PlayerWidgetResponse? = null,
    val weatherWidget: WeatherWidgetResponse? = null,
    val nowcastWidget: NowcastWidgetResponse? = null,
    val promoShows: List<PromoShowsResponse>? = null
)
