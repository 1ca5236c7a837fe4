package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * Settings of the Vicini service, switched on or off per station.
 */
data class ViciniConfig(
    val enabled: Boolean? = null
) : Serializable
