/*
 * Status fields; only success decides whether the opt-out is stored, and code is only logged.
 */
package com.elnefen.feature_main.data.convivaOptOut

import com.squareup.moshi.Json

data class ConvivaOptOutResponseHead(
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "code")
    val code: Int = 0
)
