/*
 * Groups widget alerts with reload and rotation settings; every field defaults, so no-argument
 * construction works.
 */
package com.elnefen.magnumapi.network.model.content.widget

import java.io.Serializable
import java.util.ArrayList

data class WidgetAlerts(
    val alerts: ArrayList<WidgetAlert>? = null,
    val reload: Int = 0,
    val rotate: Boolean = false,
    val rotate_sec : Int = 0
) : Serializable
