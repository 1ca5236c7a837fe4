/*
 * Declares a suspending zip code lookup that returns either a Throwable or a GeoPoint.
 */
package com.elnefen.feature_common.domain.usecases

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.GeoPoint

interface GetCoordinatesFromZipCode {
    suspend fun execute(zip: String): Either<Throwable, GeoPoint>
}
