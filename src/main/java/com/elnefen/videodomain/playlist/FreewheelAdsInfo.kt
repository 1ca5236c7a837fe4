package com.elnefen.videodomain.playlist

import com.elnefen.magnumapi.network.model.config.FreeWheelBusinessUnit
import com.elnefen.magnumapi.network.model.config.FreewheelConfig
import java.io.Serializable

/**
 * Information for a Freewheel configuration on the playlist.
 *
 * @property config the Freewheel Ads configuration
 * @property businessUnit To match the corresponding config
 */
data class FreewheelAdsInfo(
    val config: FreewheelConfig? = null,
    val businessUnit: FreeWheelBusinessUnit? = null
) : Serializable
