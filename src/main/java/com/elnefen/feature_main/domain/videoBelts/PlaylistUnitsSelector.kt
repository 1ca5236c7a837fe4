package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse

// Mode 0 selects the units of a playlist response; any other mode ignores a nowcast value.
class PlaylistUnitsSelector(private val mode: Int) : (Any) -> Any? {
    /**
     * In mode 0 the value must be a PlaylistVodDataResponse, otherwise the cast throws.
     */
    override fun invoke(value: Any): Any? = when (mode) {
        0 -> (value as PlaylistVodDataResponse).units.makeSafe()
        else -> Unit
    }
}
