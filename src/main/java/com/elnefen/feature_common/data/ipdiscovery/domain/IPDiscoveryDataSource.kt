/*
 * Internal contract for the source that the repository implementation reads IP info from.
 */
package com.elnefen.feature_common.data.ipdiscovery.domain

import com.elnefen.android.hub.Either

internal interface IPDiscoveryDataSource {

    suspend fun fetchIPDiscoveryInfo(): Either<Throwable, IPDiscoveryInfo>
}
