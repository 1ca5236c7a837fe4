/*
 * Gives a function from a frequency search response to nullable SearchFrequencyData, handing each
 * call to a newly built SearchFrequencyDataMapper; nothing is kept between calls.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.mappers.frequency.SearchFrequencyDataMapper
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData

object FrequencySearchFunction : (SearchFrequencyDataResponse) -> SearchFrequencyData? {
    override fun invoke(response: SearchFrequencyDataResponse): SearchFrequencyData? {
        return SearchFrequencyDataMapper().map(response)
    }
}
