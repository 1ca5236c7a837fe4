/*
 * Returns the stored market's timezone, or null when no market is stored.
 */
package com.elnefen.feature_common.domain.market

class GetMarketTimezone(
    private val marketRepository: MarketRepository
) {
    fun execute() = marketRepository.marketTimezone
}
