package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.type.NowcastMode
import java.io.Serializable

/**
 * The station's newscast: whether it is live, upcoming or on demand, and its stream.
 */
data class NowcastData(
    val mode: NowcastMode? = null,
    val programTitle: String? = null,
    val ottStream: String? = null,
    val ottStreamGuid: String? = null,
    val ottStreamTitle: String? = null
) : Serializable
