/*
 * Returns the city read from the repository's metro and zip store.
 */
package com.elnefen.feature_common.domain.market

class GetSelectedCity(
    private val marketRepository: MarketRepository
) {
    fun execute() = marketRepository.selectedCity
}
