/*
 * Exposes a response's units, passed through makeSafe, as a function that takes the response.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse

internal class EitherPassthrough : (PlaylistVodDataResponse) -> List<DataResponse<Any>?> by {
    it.units.makeSafe()
}
