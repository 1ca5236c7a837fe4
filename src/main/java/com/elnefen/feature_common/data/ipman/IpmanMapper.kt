/*
 * Turns ipman network responses into domain models: a market list becomes StationInfo entries and
 * a market match becomes an IpmanInfo.
 */
package com.elnefen.feature_common.data.ipman

import com.elnefen.feature_common.data.ipman.model.MarketListResponse
import com.elnefen.feature_common.data.ipman.model.MatchMarketResponse
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import java.util.Locale
import java.util.TimeZone

class IpmanMapper {
    fun mapMarketListResponseToDomain(data: MarketListResponse): List<StationInfo> {
        val stations = data.stations.orEmpty()
        // Output follows locationsOptions order; names missing from the stations map are dropped,
        // and null inputs give an empty list.
        return data.locationsOptions.orEmpty()
            .mapNotNull { marketName ->
                val stationInfo =
                    stations[marketName] ?: return@mapNotNull null
                StationInfo(
                    stationLetters = marketName.lowercase(),
                    station = stationInfo.station.orEmpty(),
                    city = stationInfo.city.orEmpty(),
                    timezone = stationInfo.timezone?.takeIf { it.isNotEmpty() }
                        ?.let { timeZoneId ->
                            TimeZone.getTimeZone(timeZoneId)
                                .getDisplayName(Locale.US)
                                ?.split(" ")
                                ?.firstOrNull()
                                ?.lowercase()
                        } ?: "national",
                    stationNameFormatted = "${stationInfo.city} - ${stationInfo.station}"
                )
            }
    }

    fun mapMatchMarketResponseToDomain(data: MatchMarketResponse): IpmanInfo {
        // metroCode passes through as is; a null zip or market becomes an empty string.
        return IpmanInfo(
            metroCode = data.metroCode,
            zipCode = data.zipCode.orEmpty(),
            market = data.market.orEmpty()
        )
    }
}
