/*
 * Bundles weather alerts for one location with its time zone and report time; only the alert list
 * may be null.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.weather.Alert
import java.io.Serializable
import java.util.Date

data class AlertsData(
    val city: String,
    val state: String,
    val zip: String,
    val tz: String,
    val tz_long: String,
    val report_time: Date,
    val alerts: List<Alert>?
) : Serializable
