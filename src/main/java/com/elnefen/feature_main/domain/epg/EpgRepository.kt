/*
 * Contract for loading the EPG as either a failure or its item list.
 */
package com.elnefen.feature_main.domain.epg

import com.elnefen.android.hub.Either
import com.elnefen.videodomain.playlist.frequency.EpgItem

interface EpgRepository {
    suspend fun getEpg(): Either<Throwable, List<EpgItem>>
}
