/*
 * Moshi model of an alerts payload whose list may be absent.
 */
package com.elnefen.feature_common.data.liveAlertBar

import com.squareup.moshi.Json

data class LiveAlertsData(
    @Json(name = "alerts") val alerts: List<LiveAlertData>?
)
