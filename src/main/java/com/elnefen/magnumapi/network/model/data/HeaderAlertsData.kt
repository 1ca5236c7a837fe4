package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.content.AlertBarData

/**
 * The station header as the app shows it: the alert bar, the weather now and the nowcast.
 */
data class HeaderAlertsData(
    val alertbarData: AlertBarData,
    val simpleWeather: SimpleWeather?,
    val nowcastData: NowcastData?
)
