/*
 * Domain contract that returns IP info as Right or a Throwable as Left.
 */
package com.elnefen.feature_common.data.ipdiscovery.domain

import com.elnefen.android.hub.Either

interface IPDiscoveryConfigRepository {

    suspend fun getIPDiscoveryConfig(): Either<Throwable, IPDiscoveryInfo>
}
