package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * The channel's live stream.
 */
data class FrequencyPrimaryStream(
    val title: String? = null,
    val url: String? = null
) : Serializable
