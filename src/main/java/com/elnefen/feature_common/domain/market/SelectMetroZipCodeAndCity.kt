/*
 * Saves the metro code, zip code and city together through the repository, and each of them may be
 * null.
 */
package com.elnefen.feature_common.domain.market

class SelectMetroZipCodeAndCity(
    private val marketRepository: MarketRepository
) {
    suspend fun execute(metroCode: Int?, zipCode: String?, city: String?) =
        marketRepository.setSelectedMetroZipCodeAndCity(metroCode, zipCode, city)
}
