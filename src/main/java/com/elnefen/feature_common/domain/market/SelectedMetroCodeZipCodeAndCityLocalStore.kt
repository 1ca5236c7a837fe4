/*
 * Declares storage for a selected metro code, zip code and city, each nullable.
 */
package com.elnefen.feature_common.domain.market

interface SelectedMetroCodeZipCodeAndCityLocalStore {
    suspend fun saveMetroZipCodeAndCity(metroCode: Int?, zipCode: String?, city: String?)
    fun getMetroCode(): Int?
    fun getZipCode(): String?
    fun getCity(): String?
}
