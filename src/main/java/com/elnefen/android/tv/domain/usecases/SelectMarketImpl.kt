/*
 * Saves the chosen market in the repository, then passes it to Firebase analytics; because the
 * save runs first, an exception from it skips the analytics update.
 */
package com.elnefen.android.tv.domain.usecases

import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.market.SelectMarket
import com.elnefen.feature_common.domain.model.Market

class SelectMarketImpl(
    private val marketRepository: MarketRepository,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : SelectMarket {
    override suspend fun execute(market: Market) {
        marketRepository.setSelectedMarket(market)
        firebaseAnalyticsManager.updateSelectedMarket(market)
    }
}
