package com.elnefen.feature_splash.usecases

import com.elnefen.android.hub.executeWithMinimumDuration
import com.elnefen.feature_common.domain.market.LoadMarketResources
import com.elnefen.feature_common.domain.model.Market

/**
 * Start Market By Getting Its Resources
 *
 * @see LoadMarketResources for more details
 */
class StartMarket(private val loadMarketResources: LoadMarketResources) {
    /**
     * Waits for the market's resources to load and returns no sooner than minimumDuration
     * milliseconds; the default of 0 adds no wait.
     */
    suspend fun execute(market: Market, minimumDuration: Long = 0L) {
        executeWithMinimumDuration(minimumDurationMs = minimumDuration) {
            loadMarketResources.execute(market)
        }
    }
}
