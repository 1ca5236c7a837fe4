package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.NowcastData

/**
 * The station header: the alert bar and the nowcast.
 */
data class ResponseData(
    val alertbar: AlertBar?,
    val nowcast: NowcastData?
) {
    /**
     * reload is kept as sent, and alerts may hold null entries.
     */
    data class AlertBar(
        val alerts: List<NewsAlertResponse?>?,
        val reload: Int?
    )
}
