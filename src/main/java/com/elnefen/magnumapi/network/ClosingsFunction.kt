/*
 * Turns ClosingsDataMapper into a function from a closings response to nullable ClosingsData,
 * building a new mapper on each call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.mappers.ClosingsDataMapper
import com.elnefen.magnumapi.network.model.data.ClosingsData

object ClosingsFunction : (ClosingsDataResponse) -> ClosingsData? {
    override fun invoke(response: ClosingsDataResponse): ClosingsData? {
        return ClosingsDataMapper().map(response)
    }
}
