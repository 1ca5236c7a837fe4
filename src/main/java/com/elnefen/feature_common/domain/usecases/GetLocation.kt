/*
 * Declares a suspending location lookup that returns a GeoPoint or a Throwable.
 */
package com.elnefen.feature_common.domain.usecases

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.GeoPoint

interface GetLocation {
    suspend fun execute(): Either<Throwable, GeoPoint>
}
