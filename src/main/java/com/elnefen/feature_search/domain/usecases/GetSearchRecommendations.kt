package com.elnefen.feature_search.domain.usecases

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.withContext

class GetSearchRecommendations(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository
) {

    /**
     * Repository call and mapping run on the background dispatcher; a failure stays in the
     * Either's left side rather than being thrown.
     */
    suspend fun execute(): Either<Throwable, List<SeriesSearchItem>> = withContext(dispatchers.bg) {

        val browseShowsResult = magnumRepository.getBrowseShows()
        // Each show becomes one item with its id and poster URL, keeping the repository's order;
        // a response without shows yields an empty list.
        browseShowsResult.map { response ->
            @Suppress("UNCHECKED_CAST")
            (response?.let { BrowseSeriesMapper().invoke(it) } as List<SeriesSearchItem>?).orEmpty()
        }

    }

}
