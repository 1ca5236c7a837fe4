/*
 * Serializable domain value holding the non-null IPv4 string that the mapper produces.
 */
package com.elnefen.feature_common.data.ipdiscovery.domain

import java.io.Serializable

data class IPDiscoveryInfo(
    val IPv4: String
) : Serializable
