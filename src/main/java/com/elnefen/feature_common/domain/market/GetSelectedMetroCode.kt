/*
 * Returns the metro code read from the repository's local store.
 */
package com.elnefen.feature_common.domain.market

class GetSelectedMetroCode(
    private val marketRepository: MarketRepository
) {
    fun execute() = marketRepository.selectedMetroCode
}
