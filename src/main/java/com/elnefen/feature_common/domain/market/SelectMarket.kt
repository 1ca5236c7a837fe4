/*
 * Contract for selecting a market, with suspending execution.
 */
package com.elnefen.feature_common.domain.market

import com.elnefen.feature_common.domain.model.Market

interface SelectMarket {
    suspend fun execute(market: Market)
}
