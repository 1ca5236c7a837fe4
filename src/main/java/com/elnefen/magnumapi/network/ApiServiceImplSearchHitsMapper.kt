/*
 * Adapts SearchHitsDataMapper into a function from SearchHitsDataResponse to nullable
 * SearchHitsData, building a fresh mapper on each call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.mappers.SearchHitsDataMapper
import com.elnefen.magnumapi.network.model.data.SearchHitsData

internal val searchHitsMapper: (SearchHitsDataResponse) -> SearchHitsData? = { original ->
    SearchHitsDataMapper().map(original)
}
