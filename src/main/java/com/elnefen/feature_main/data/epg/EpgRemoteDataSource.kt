/*
 * Loads the EPG in two steps: it reads the EPG URL from the app config held by the repository,
 * then fetches that URL and maps its schedule to domain items. Failures pass from step to step as
 * Either.Left values.
 */
package com.elnefen.feature_main.data.epg

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.getValue
import com.elnefen.android.hub.mapCatching
import com.elnefen.magnumapi.network.safeApiCall
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.frequency.EpgItem
import java.lang.Exception

class EpgRemoteDataSource(
    private val api: EpgApi,
    private val mapper: EpgMapper,
    private val repository: MagnumRepository
) {

    /* ---- public func ---- */

    suspend fun getEpg(): Either<Throwable, List<EpgItem>> {
        // The network call starts only after the URL lookup succeeds. A lookup failure is wrapped
        // in a new Exception whose cause is the original error.
        fetchEpgUrl().let { url ->
            return when (url) {
                is Either.Right ->
                    fetchEpgItems(url.getValue())
                is Either.Left ->
                    Either.Left(Exception("Could not get epg url.", url.getError()))
            }
        }
    }

    /**
     * Fetch the EPG from [url] and map it to a
     * list of domain [EpgItem].
     */
    private suspend fun fetchEpgItems(url: String): Either<Throwable, List<EpgItem>> =
        safeApiCall { api.fetchEpg(url) }
            .mapCatching { response ->
                mapper.map(response.data.schedule)
            }

    /**
     * A config with no EPG URL makes the !! throw inside the mapCatching block.
     */
    private suspend fun fetchEpgUrl(): Either<Throwable, String> =
        repository.getAppConfig().mapCatching { appConfig ->
            appConfig.ott_central_epg_url!!
        }
}
