/*
 * Converts the network response to the domain model; a null IPv4 becomes an empty string.
 */
package com.elnefen.feature_common.data.ipdiscovery.data

import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryInfo

internal class IPDiscoveryMapper {

    fun mapToDomain(data: IPDiscoveryResponse) = IPDiscoveryInfo(
        IPv4 = data.IPv4 ?: ""
    )
}
