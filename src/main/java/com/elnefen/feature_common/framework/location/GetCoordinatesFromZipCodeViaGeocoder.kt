/*
 * Turns a US ZIP code into a GeoPoint by asking the platform Geocoder for one address on the IO
 * dispatcher. A result counts only if that address reports the same postal code. A mismatch, an
 * empty result or an error thrown by the lookup comes back as Either.Left.
 */
package com.elnefen.feature_common.framework.location

import android.location.Geocoder
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.usecases.GetCoordinatesFromZipCode
import com.elnefen.magnumapi.network.model.data.GeoPoint
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Resolves a ZIP code to coordinates using Android's Geocoder, keeping only an address
 * whose postal code matches the requested one.
 */
internal class GetCoordinatesFromZipCodeViaGeocoder(
    val dispatchers: CoroutineDispatcherProvider,
    val geocoder: Geocoder
) : GetCoordinatesFromZipCode {

    override suspend fun execute(zipCode: String): Either<Throwable, GeoPoint> {
        return withContext(dispatchers.io) {
            try {
                // The lookup is restricted to the United States.
                val locations  = geocoder.getFromLocationName(
                    "$zipCode, United States", 1
                )

                // The match is an exact string match. With at most one result, an address with a
                // different or null postal code yields no coordinates.
                val correctLoc = locations?.find { it.postalCode == zipCode}

                if (correctLoc != null) {
                    val center = GeoPoint(correctLoc.latitude, correctLoc.longitude)
                    Either.Right(center)
                } else {
                    Either.Left(IllegalStateException("Could not get an address from GeoCoder, for the zip $zipCode"))
                }

            } catch (ioEx: Throwable) {
                val log = "Error getting coordinates from ZIP ${zipCode}"
                // Timber.tag applies only to the next log call, so it must stay directly before
                // Timber.e.
                Timber.tag(this.LOG_TAG)
                Timber.e(ioEx, log)
                Either.Left(ioEx)
            }
        }
    }
}
