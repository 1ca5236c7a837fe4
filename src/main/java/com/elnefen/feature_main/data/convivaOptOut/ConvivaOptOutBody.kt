/*
 * Request payload for the opt-out call, serialized with the key viewer_id.
 */
package com.elnefen.feature_main.data.convivaOptOut

import com.squareup.moshi.Json
import java.io.Serializable

data class ConvivaOptOutBody(
    @Json(name = "viewer_id")
    val viewerId: String?
) : Serializable
