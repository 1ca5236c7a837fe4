/*
 * Turns a GeoPoint into a postal code with the platform Geocoder and reports failures as
 * Either.Left rather than throwing.
 */
package com.elnefen.feature_onboarding.usecases

import android.location.Geocoder
import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.IOException

class GetZipFromPoint(private val geocoder: Geocoder) {

    /**
     * Returns the zipcode for the given [GeoPoint]
     *
     * @param geoPoint the location to get the zipcode from
     */
    suspend fun execute(geoPoint: GeoPoint): Either<Throwable, String> {
        try {
            // Asks for at most four addresses and takes the first whose postal code is five
            // digits, optionally followed by a hyphen and four digits, such as 12345 or
            // 12345-6789.
            val zip = geocoder.getFromLocation(
                geoPoint.latitude,
                geoPoint.longitude,
                4
            )?.firstOrNull { address ->
                val postalCode = address.postalCode
                postalCode != null &&
                        postalCode.length >= 5 &&
                        Regex("^\\d{5}(-\\d{4})?\$").matches(postalCode)
            }?.postalCode

            if (zip == null) {
                return Either.Left(
                    IllegalStateException("Could not find a valid zipcode for the location $geoPoint")
                )
            }

            return Either.Right(zip)
        } catch (ex: IOException) {
            // An I/O failure from the geocoder becomes a Left that carries the exception.
            return Either.Left(ex)
        }
    }
}
