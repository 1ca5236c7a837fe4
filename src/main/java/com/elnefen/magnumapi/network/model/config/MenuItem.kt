package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * An entry of the station's menu.
 */
data class MenuItem(
    val title: String? = null,
    val url: String? = null
) : Serializable
