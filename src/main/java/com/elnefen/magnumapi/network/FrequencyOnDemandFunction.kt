/*
 * Turns an originals response into nullable FrequencyOnDemandData through
 * FrequencyOriginalsDataMapper, so it can be passed wherever a response-mapping function is
 * expected; a new mapper is made on each call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.mappers.frequency.FrequencyOriginalsDataMapper
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData

object FrequencyOnDemandFunction : (FrequencyOriginalsResponse) -> FrequencyOnDemandData? {
    override fun invoke(response: FrequencyOriginalsResponse): FrequencyOnDemandData? {
        return FrequencyOriginalsDataMapper().map(response)
    }
}
