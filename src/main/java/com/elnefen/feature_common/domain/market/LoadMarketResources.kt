/*
 * Configures the Magnum repository for a market using its lowercased name, so a name "KXYZ" is
 * passed as "kxyz".
 */
package com.elnefen.feature_common.domain.market

import com.elnefen.feature_common.domain.model.Market
import com.elnefen.magnumwrapper.domain.MagnumRepository

class LoadMarketResources(
    private val magnumRepository: MagnumRepository
) {
    suspend fun execute(market: Market) {
        magnumRepository.configureForStation(
            market.name.lowercase()
        )
    }
}
