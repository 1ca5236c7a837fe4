/*
 * Exposes FrequencyMainDataMapper as a function from a frequency main response to nullable
 * FrequencyData, creating a new mapper on each call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.mappers.frequency.FrequencyMainDataMapper
import com.elnefen.magnumapi.network.model.frequency.FrequencyData

object FrequencyMainFunction : (FrequencyMainResponse) -> FrequencyData? {
    override fun invoke(response: FrequencyMainResponse): FrequencyData? {
        return FrequencyMainDataMapper().map(response)
    }
}
