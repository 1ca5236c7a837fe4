package com.elnefen.feature_onboarding.presentation

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Coroutine used to asynchronously look up
 * markets for a zip code
 * 1. GetMarketList with Zip
 * 2. Match a market for the Zip
 */
suspend fun MarketSearchCoroutine(viewModel: OnboardingSelectMarketsViewModel, zipCode: String) = coroutineScope {
    //Launch two (2) deferred actions
    val marketListAsync = async { viewModel.getMarketList.getMarketListWithZip(zipCode) }
    // Both lookups start before either is awaited, so the zip match runs alongside the market list
    // fetch.
    val zipMatcherAsync = async { viewModel.getMatchingMarketForZip.execute(zipCode) }

    //Wait for their completion
    val marketListCoroutineResult = marketListAsync.await()
    val zipMatchCoroutineResult = zipMatcherAsync.await()

    //Once complete, process the responses
    viewModel.handleGetMarketListResponse(marketListCoroutineResult)
    // The market list response is handled before the zip match, so matching sees the processed
    // list.
    viewModel.matchViaZip(zipMatchCoroutineResult, zipCode)
}
