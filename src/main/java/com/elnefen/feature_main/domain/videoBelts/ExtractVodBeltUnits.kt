package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse

/**
 * Delegates invoke to the lambda, so instances are called like functions.
 */
internal class ExtractVodBeltUnits : (PlaylistVodDataResponse) -> List<DataResponse<Any>?> by { dataResponse ->
    dataResponse.units.makeSafe()
}
