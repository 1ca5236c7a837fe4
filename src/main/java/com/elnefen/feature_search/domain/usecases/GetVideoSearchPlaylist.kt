/*
 * Runs a keyword search on the background dispatcher and maps a successful repository response
 * into a SearchResult, together with ad information fetched beforehand. The Either from the
 * repository only has its success side passed to the mapper.
 */
package com.elnefen.feature_search.domain.usecases

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_search.data.SearchResult
import com.elnefen.feature_search.data.VideoSearchMapper
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.withContext

class GetVideoSearchPlaylist(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val getAdsInfo: GetAdsInfo,
    private val videoSearchPlaylistMapper: VideoSearchMapper,
) {

    /**
     * The switch to dispatchers.bg lets callers invoke this from the main thread.
     */
    suspend fun execute(keyword: String): Either<Throwable, SearchResult> = withContext(dispatchers.bg) {
        doSearch(keyword)
    }

    private suspend fun doSearch(keyword: String): Either<Throwable, SearchResult> {
        // Ad info is fetched before the search starts, so it is requested even when the search
        // then fails.
        val playListAdsInfo = getAdsInfo.execute()
        val searchRequest = magnumRepository.getFrequencySearch(keyword)
        return searchRequest.map {
            videoSearchPlaylistMapper.map(it, playListAdsInfo)
        }
    }
}
