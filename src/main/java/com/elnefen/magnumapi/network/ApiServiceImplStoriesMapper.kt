/*
 * Wraps StoriesDataMapper as a function from StoriesDataResponse to nullable StoriesData, creating
 * a new mapper every call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.mappers.StoriesDataMapper
import com.elnefen.magnumapi.network.model.data.StoriesData

internal val storiesMapper: (StoriesDataResponse) -> StoriesData? = { original ->
    StoriesDataMapper().map(original)
}
