/*
 * Turns a nullable VOD playlist response into its units list; for a null response, the safe call
 * hands null to makeSafe.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse

class ExtractVodBeltUnits : (PlaylistVodDataResponse?) -> List<FrequencyUnits> by { dataResponse ->
    dataResponse?.units.makeSafe()
}
