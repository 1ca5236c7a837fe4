package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

/**
 * The alerts of the alert bar and the seconds after which to reload them.
 */
data class AlertBarData(
    val alerts: List<NewsAlert>,
    val reload: Int
) : Serializable
