package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * The Freewheel (Publica) ad server addresses per platform.
 */
data class FreewheelConfig(
    val publica_url_androidphone: String? = null
) : Serializable
