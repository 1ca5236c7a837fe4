/*
 * Fetches the market list and the market matching a geo point at the same time, then hands both
 * results to the view model's handlers, list first.
 */
package com.elnefen.feature_onboarding.presentation

import com.elnefen.magnumapi.network.model.data.GeoPoint
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun OnboardingSelectMarketsViewModel.matchMarketCoroutine(point: GeoPoint) = coroutineScope {
    // Fetch the market list and the matching market in parallel
    val getMarkets = async {
        getMarketList.getMarketListWithGeoPoint(point)
    }
    val getMatches = async {
        getMatchingMarketForGeoPoint.execute(point)
    }
    // Both lookups finish before either handler runs; if one throws, coroutineScope cancels the
    // other and rethrows.
    val marketList = getMarkets.await()
    val marketMatchResult = getMatches.await()

    handleGetMarketListResponse(marketList)
    matchViaGeoPoint(marketMatchResult, point)
}
