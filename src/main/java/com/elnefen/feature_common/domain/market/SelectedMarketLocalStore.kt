/*
 * Persists the selected market, and getMarket may return null.
 */
package com.elnefen.feature_common.domain.market

import com.elnefen.feature_common.domain.model.Market

interface SelectedMarketLocalStore {
    fun saveMarket(market: Market)
    fun getMarket(): Market?
}
