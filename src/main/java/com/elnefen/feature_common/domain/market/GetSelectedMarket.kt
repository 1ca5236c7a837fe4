/*
 * Returns the market held by the repository's local store, possibly null.
 */
package com.elnefen.feature_common.domain.market

class GetSelectedMarket(
    private val marketRepository: MarketRepository
) {
    fun execute() = marketRepository.selectedMarket
}
