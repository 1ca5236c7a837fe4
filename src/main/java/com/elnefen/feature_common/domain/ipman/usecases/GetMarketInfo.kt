/*
 * Fetches the repository's station list for a location, given as a geographic point or a zip code,
 * and then searches it for the requested call letters. Each entry point returns Either.Left with
 * an exception when the list is null or no station matches. Otherwise it returns Either.Right with
 * the station.
 */
package com.elnefen.feature_common.domain.ipman.usecases

import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.magnumapi.network.model.data.GeoPoint

class GetMarketInfo(private val repository: IpmanRepository) {

    suspend fun getMarketInfoWithGeoPoint(
        stationLetters: String,
        geoPoint: GeoPoint
    ): Either<Throwable, StationInfo> {
        val marketList = repository.getMarketListWithGeoPoint(geoPoint)
        // A null list and an empty list fail differently: null gives the market-list error, while
        // an empty list reaches findStation and gives "Station not found".
        return marketList?.let {
            findStation(stationLetters, it)
        } ?: Either.Left(Exception("No market list available."))
    }

    suspend fun getMarketInfoWithZip(
        stationLetters: String,
        zip: String
    ): Either<Throwable, StationInfo> {
        val marketList = repository.getMarketListWithZip(zip)
        return marketList?.let {
            findStation(stationLetters, it)
        } ?: Either.Left(Exception("No market list available."))
    }

    companion object {
        // Picks the first station in the list whose call letters match
        private fun findStation(stationLetters: String, list: List<StationInfo>): Either<Throwable, StationInfo> {
            // The match uses exact, case-sensitive equality, so "wxyz" never matches "WXYZ".
            return list.find {
                it.stationLetters == stationLetters
            }?.let { stationInfo ->
                Either.Right(stationInfo)
            } ?: Either.Left(Exception("Station not found"))
        }
    }
}
