/*
 * Serializable record of a nullable metro code, zip code and market.
 */
package com.elnefen.feature_common.domain.ipman.model

import java.io.Serializable

data class IpmanInfo(val metroCode: Int?, val zipCode: String, val market: String) : Serializable
