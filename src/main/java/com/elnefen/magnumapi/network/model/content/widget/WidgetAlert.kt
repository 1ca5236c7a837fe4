/*
 * Holds one widget alert; each field has a default, so no-argument construction works.
 */
package com.elnefen.magnumapi.network.model.content.widget

import java.io.Serializable

data class WidgetAlert(
    val coid: Int = 0,
    val type: String? = null,
    val title: String? = null,
    val text: String? = null,
    val dest: String? = null
) : Serializable
