/*
 * Response body; the handler reads only its head object.
 */
package com.elnefen.feature_main.data.convivaOptOut

import com.squareup.moshi.Json
import java.io.Serializable

data class ConvivaOptOutResponse(
    @Json(name = "head")
    val head: ConvivaOptOutResponseHead
) : Serializable
