/*
 * Reads the stored zip code, which may be null, through a suspending entry point.
 */
package com.elnefen.feature_common.domain.market

class GetSelectedZipCode(
    private val marketRepository: MarketRepository
) {
    suspend fun execute() = marketRepository.selectedZipCode
}
