/*
 * Moshi-parsed endpoint body; IPv4 is nullable, so a null value still parses.
 */
package com.elnefen.feature_common.data.ipdiscovery.data

import com.squareup.moshi.Json
import java.io.Serializable

data class IPDiscoveryResponse(
    @Json(name = "IPv4") val IPv4: String?
) : Serializable
