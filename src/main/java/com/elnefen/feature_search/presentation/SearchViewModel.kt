/*
 * Turns a typed search query into a list of screen rows (headers, warnings, show posters and
 * episode cards) and publishes it through LiveData, alongside a view state that carries a loading
 * flag. Browse recommendations are fetched once when the model is created and kept, so they can
 * fill the screens for an empty query, a one-character query and a query with no results.
 * fetchSearchResults picks one of these paths by query length, and a remote search also joins its
 * episodes with their watch progress. Play requests are wrapped as one-item playlists and either
 * emitted as screen events or passed to a casting manager.
 */
package com.elnefen.feature_search.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.getProgressMappedVideos
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.ui.playlists.searchPlaylist.SearchResultItem
import com.elnefen.feature_search.data.SearchResult
import com.elnefen.feature_search.data.isEmpty
import com.elnefen.feature_search.domain.usecases.GetSearchRecommendations
import com.elnefen.feature_search.domain.usecases.GetVideoSearchPlaylist
import com.elnefen.feature_search.domain.usecases.SeriesSearchItem
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val getSearchVideoPlaylist: GetVideoSearchPlaylist,
    private val brazeAnalyticsManager: BrazeAnalyticsManager,
    private val getProgressForVideoItems: GetProgressForVideoItems,
    private val getRecommendations: GetSearchRecommendations
) : BaseViewModel() {
    /**
     * Stays null until the recommendations load succeeds, and stays null after a failed load.
     * Every reader falls back to an empty list, so an early or failed load leaves screens with
     * headers and warnings but no posters.
     */
    private var browseRecommendations: List<SeriesSearchItem>? = null

    /**
     * Seeded with a default state so the copy(isLoading = ...) updates elsewhere have a value to
     * copy; if the value were null those updates would silently do nothing.
     */
    private val mutableViewState = MutableLiveData(SearchScreenViewState())
    val viewState: LiveData<SearchScreenViewState>
        get() = mutableViewState

    /**
     * Has no initial value, so nothing is shown until recommendations load or the first query is
     * processed.
     */
    private val mutableSearchResultItemList = MutableLiveData<List<SearchResultItem>>()
    val searchResultItemList: LiveData<List<SearchResultItem>>
        get() = mutableSearchResultItemList

    /**
     * Carries play requests to the screen; it is only written from the ui dispatcher.
     */
    val searchEvents = SingleLiveEvent<SearchScreenEvent>()

    init {
        // Runs once per view model. A query handled before this finishes still sees
        // browseRecommendations as null.
        launch(dispatchers.ui) { loadBrowseRecommendations() }
    }

    /**
     * Handles a one-character query: the warning row, the suggested header, then any cached
     * recommendation posters.
     */
    private fun displayMinimumCharWarning() {
        val items = run {
            val warning = SearchResultItem.WarningItem.MinimumQueryLengthWarning
            val header = SearchResultItem.SearchResultHeaderItem.SUGGESTED_HEADER
            val browseList = browseRecommendations?.toSearchResultShowItems().orEmpty()

            listOf(warning, header) + browseList
        }

        mutableViewState.value = mutableViewState.value?.copy(isLoading = false)
        mutableSearchResultItemList.value = items
    }

    /**
     * An empty but successful result shows a warning that names the query, followed by the
     * suggestions. A failed search shows the plain browse list instead, so the loading flag is
     * still cleared.
     */
    private suspend fun doSearch(query: String) {
        when (val searchResult = getSearchVideoPlaylist.execute(query)) {
            is Either.Right -> {
                val result = searchResult.value
                if (result.isEmpty) {
                    val items = run {
                        val warning = SearchResultItem.WarningItem.NoResultQueryWarning(query)
                        val header = SearchResultItem.SearchResultHeaderItem.SUGGESTED_HEADER
                        val browseList = browseRecommendations?.toSearchResultShowItems().orEmpty()

                        listOf(warning, header) + browseList
                    }

                    mutableViewState.value = mutableViewState.value?.copy(isLoading = false)
                    mutableSearchResultItemList.value = items
                } else {
                    processSearchResults(result)
                }
            }
            is Either.Left -> {
                updateBrowseList()
                val err = searchResult.error
                println("$LOG_TAG W: fetchVideoSearchPlaylist") //todo use proper logger
                err?.printStackTrace()
            }
        }
    }

    /**
     * On success the list is shown at once with the browse header. On failure only the loading
     * flag is cleared, and the list keeps whatever it held before.
     */
    private suspend fun loadBrowseRecommendations() {
        when (val usecaseResult = getRecommendations.execute()) {
            is Either.Right -> {
                browseRecommendations = usecaseResult.value
                updateBrowseList()
            }
            is Either.Left -> {
                mutableViewState.value = mutableViewState.value?.copy(isLoading = false)
                val err = usecaseResult.error
                println("$LOG_TAG W: fetchBrowseRecommendation") //todo use proper logger
                err?.printStackTrace()
            }
        }
    }

    /**
     * Builds a playlist holding only this video, with the title reused as the subtitle.
     */
    private fun PlaylistVideoItem.getSingleVideoPlaylist(): Playlist {
        return Playlist(
            items = listOf(
                PlaylistItem(
                    title = title,
                    url = mediaUrl,
                    id = videoId,
                    duration = duration.toInt(),
                    adsInfo = adsInfo,
                    analyticsInfo = analyticsInfo,
                    imageUrl = imageUrl,
                    description = description,
                    subtitle = title,
                    adCuePoints = adCuePoints
                )
            )
        )
    }

    private fun List<SeriesSearchItem>.toSearchResultShowItems(): List<SearchResultItem> {
        return map {
            // Missing ids or poster URLs become empty strings, so every recommendation still
            // produces a row.
            SearchResultItem.SearchResultShowItem(it.seriesId ?: "", it.postersUrl ?: "")
        }
    }

    /**
     * Returns the Job so a caller can cancel or await it. For example, "" shows the browse list,
     * "a" shows the minimum-length warning, and "ab" runs a remote search. The analytics
     * attributes are set for every query, including the empty one.
     */
    fun fetchSearchResults(query: String): Job = launch(dispatchers.ui) {
        // Each branch below clears this flag again once it has set the list.
        mutableViewState.value = mutableViewState.value?.copy(isLoading = true)
        brazeAnalyticsManager.setSearchAttributes(query)

        when (query.length) {
            0 -> updateBrowseList()
            1 -> displayMinimumCharWarning()
            else -> doSearch(query)
        }
    }

    fun handleVideoClickBelsario(belsarioCastingManager: BelsarioCastingManager, videoItem: PlaylistVideoItem) {
        launch {
            val belsarioPlaylist = videoItem.getSingleVideoPlaylist()
            // The playlist holds a single item, so this is that item. It is passed along with the
            // playlist to the casting manager.
            val currItem = belsarioPlaylist.items.firstOrNull()

            belsarioCastingManager.castContent(
                playlist = belsarioPlaylist,
                playlistItem = currItem
            )
        }
    }

    //region Region browse get/update
    private fun updateBrowseList() {
        // The browse header is always emitted, even when there are no recommendations.
        val browseList = browseRecommendations?.toSearchResultShowItems() ?: emptyList()
        val items = run {
            val header = SearchResultItem.SearchResultHeaderItem.BROWSE_HEADER

            listOf(header) + browseList
        }
        mutableViewState.value = mutableViewState.value?.copy(isLoading = false)
        mutableSearchResultItemList.value = items
    }
    //endregion

    //region Region series/episodes get/update
    private suspend fun processSearchResults(searchResult: SearchResult) {
        // Progress is looked up by episode video id and merged into the episodes before any rows
        // are built.
        val epProgress = getProgressForVideoItems.execute(searchResult.episodes.map { it.videoId })
        val mappedToProgressSearchResult = searchResult.copy(episodes = searchResult.episodes.getProgressMappedVideos(epProgress))

        // Each section appears with its header only when it has entries. For example, 2 series and
        // 3 episodes give SERIES_HEADER, 2 show rows, EPISODES_HEADER and 3 episode rows, which is
        // 7 rows in all.
        val items = mutableListOf<SearchResultItem>().apply {
            if (mappedToProgressSearchResult.series.isNotEmpty()) {
                val header = SearchResultItem.SearchResultHeaderItem.SERIES_HEADER
                val showItems = mappedToProgressSearchResult.series.map {
                    SearchResultItem.SearchResultShowItem(it.showId, it.showPosterUrl)
                }

                add(header)
                addAll(showItems)
            }

            if (mappedToProgressSearchResult.episodes.isNotEmpty()) {
                val header = SearchResultItem.SearchResultHeaderItem.EPISODES_HEADER
                val episodeItems = mappedToProgressSearchResult.episodes.map {
                    SearchResultItem.SearchResultEpisodeItem(it)
                }

                add(header)
                addAll(episodeItems)
            }
        }
        mutableViewState.value = mutableViewState.value?.copy(isLoading = false)
        mutableSearchResultItemList.value = items
    }
    //endregion

    //region Region play methods
    fun onVideoItemSelected(selectedIndex: PlaylistVideoItem) {
        // The playlist is built on the calling thread, and only the event emission is moved to the
        // ui dispatcher.
        val playlist = selectedIndex.getSingleVideoPlaylist()
        launch(dispatchers.ui) {
            searchEvents.value = SearchScreenEvent.PlaySelectedVideoPlaylist(playlist)
        }
    }

    fun playSelectedVideo(playlistItem: PlaylistItem?) {
        // A null item is ignored, and no event is emitted.
        val playlistItem = playlistItem ?: return
        val playlist = Playlist(listOf(playlistItem))
        launch(dispatchers.ui) { searchEvents.value = SearchScreenEvent.PlaySelectedVideoPlaylist(playlist) }
    }
    //endregion

    suspend fun setLoading(loading: Boolean) = withContext(dispatchers.ui) {
        mutableViewState.value = mutableViewState.value?.copy(isLoading = loading)
    }
}
