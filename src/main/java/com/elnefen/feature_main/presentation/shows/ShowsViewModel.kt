/*
 * Loads a series for the id stored by onScreenCreated, attaches watch progress to each season's
 * episodes and publishes the result as one immutable view state, which the screen observes through
 * viewState. updateScreen is the entry point: it sets the loading and Belsario overlay flags, then
 * fetches, builds the state and emits a trailer event. One-shot signals such as trailer playback,
 * playlist playback and connection errors travel through showsEvents rather than the state. The
 * playlist builders read the last published state, so they only produce items after a successful
 * fetch has filled seasons and a selected season.
 */
package com.elnefen.feature_main.presentation.shows

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.playlists.ShowsSeriesDetail
import com.elnefen.feature_common.domain.playlists.mapProgress
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_main.domain.shows.GetSeasonsByShowId
import com.elnefen.feature_main.domain.shows.MapEpisodesIntoVODPlaylist
import com.elnefen.feature_main.domain.shows.model.Season
import com.elnefen.feature_main.domain.shows.model.Series
import com.elnefen.feature_main.domain.shows.model.isPublicAffairs
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ShowsViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    internal val getSeasonsByShowId: GetSeasonsByShowId,
    private val mapEpisodesIntoVODPlaylist: MapEpisodesIntoVODPlaylist,
    private val getProgressForVideoItems: GetProgressForVideoItems
) : BaseViewModel() {

    /**
     * Starts non-null so the copy calls below have a value to copy from; each update changes only
     * the fields it names and keeps the rest.
     */
    internal val _viewStateData: MutableLiveData<ShowsScreenViewState> =
        MutableLiveData(ShowsScreenViewState())
    /**
     * Set only by onScreenCreated when it gets a non-empty id; fetchDataForShows passes it to
     * getSeasonsByShowId, so an empty id is sent if onScreenCreated never ran with one.
     */
    internal var screenId = ""
    /**
     * Holds the url from onScreenCreated until data arrives, then the series key art (or empty);
     * the trailer event carries whichever value is current.
     */
    private var screenUrl = ""
    internal var creativeType: CreativeType = CreativeType.None
    val showsEvents: SingleLiveEvent<ShowsScreenEvent> = SingleLiveEvent()
    val viewState: LiveData<ShowsScreenViewState> = _viewStateData

    // Cast to belsario variables
    private var trailerPlaylist: Playlist? = null
    var currentBelsarioAdapterObject: BelsarioAdapterObject? = null
    var currentPosition: Long = 0
    var clickedAVideo = false

    /**
     * Runs on the ui dispatcher because the success path assigns LiveData.value directly, which
     * must happen on the main thread.
     */
    private suspend fun fetchDataForShows() {
        withContext(dispatchers.ui) {
            when (val response = getSeasonsByShowId.execute(screenId, ScreenName.SHOWS, creativeType)) {
                is Either.Right -> {
                    createAndPublishState(response.value)
                    // Must follow createAndPublishState, since that call replaces screenUrl with
                    // the key art that this trailer event carries.
                    sendShowsScreenPlayTrailerEvent(response.value)
                }
                is Either.Left -> {
                    println("$LOG_TAG W: fetchVideoForTab Failure")
                    response.error.printStackTrace()
                    showsEvents.postValue(ShowsScreenEvent.ShowConnectionErrorScreen)
                }
            }
            // Reached on both success and failure, so the loading flag is always cleared after a
            // fetch.
            isLoading(false)
        }
    }

    /**
     * Selects the season that holds the resume point as both selectedSeason and episodeList. With
     * no seasons, the episode list is empty, the selection is null and the last ShowsSeriesDetail
     * argument is true.
     */
    internal suspend fun createAndPublishState(series: Series) {
        val seriesType = series.type ?: ""
        val seasons = createSeasonsWithProgress(series.seasons, series.isPublicAffairs())
        val lastWatchedState = getLastWatchedState(seasons)
        screenUrl = series.keyArt ?: ""
        val title = series.seriesDetails?.title ?: ""
        val description = series.seriesDetails?.description ?: ""
        _viewStateData.value = _viewStateData.value?.copy(
            seriesTitle = title,
            episodeList = if (seasons.isNotEmpty()) {
                seasons[lastWatchedState.lastWatchedSeasonIndex].episodes.toEpisodeViewList()
            } else {
                emptyList()
            },
            showsSeriesDetail = ShowsSeriesDetail(
                title,
                description,
                lastWatchedState.lastWatchedVideo,
                series.premiere,
                seasons.isEmpty()
            ),
            seasons = seasons,
            selectedSeason = if (seasons.isNotEmpty()) {
                seasons[lastWatchedState.lastWatchedSeasonIndex]
            } else {
                null
            },
            isLoading = false,
            type = seriesType
        )
    }

    // Picks the most recently watched episode; a completed one moves on to the next episode or season.
    private fun getLastWatchedState(seasons: List<Season>): LastWatchedState {
        var lastWatchedVideoIndex = -1
        var lastWatchedSeasonIndex = -1
        var lastWatchedVideo: PlaylistVideoItem? = null
        seasons.forEachIndexed { seasonIndex, season ->
            season.episodes.forEachIndexed { videoIndex, video ->
                if (video.lastModifiedMs > (lastWatchedVideo?.lastModifiedMs ?: 0L)) {
                    lastWatchedSeasonIndex = seasonIndex
                    lastWatchedVideoIndex = videoIndex
                    lastWatchedVideo = video
                }
            }
        }
        Timber.tag(LOG_TAG)
            .d("lastWatchedVideoIndex: $lastWatchedVideoIndex lastWatchedSeasonIndex: $lastWatchedSeasonIndex")
        val video = lastWatchedVideo
        return when {
            // Nothing watched: no resume video, and the first season is shown.
            video == null -> LastWatchedState(null, 0)
            !video.isCompleted -> LastWatchedState(video, lastWatchedSeasonIndex)
            // A completed episode moves to the next one in its season. For example, a 5-episode
            // season with index 2 completed gives 5 > 3, so it resumes at index 3. If index 4 is
            // completed, 5 > 5 fails and the checks below apply.
            seasons[lastWatchedSeasonIndex].episodes.size > lastWatchedVideoIndex + 1 -> LastWatchedState(
                seasons[lastWatchedSeasonIndex].episodes[lastWatchedVideoIndex + 1],
                lastWatchedSeasonIndex
            )
            // The last episode of the final season is done, so the state falls back to the first
            // season with no resume video; otherwise the next season opens with no video.
            lastWatchedSeasonIndex == seasons.size - 1 -> LastWatchedState(null, 0)
            else -> LastWatchedState(null, lastWatchedSeasonIndex + 1)
        }
    }

    /**
     * Builds the trailer playlist from index 0 with no series title and keeps it for
     * castTrailerToBelsario. The event fires only if execute returns a playlist, and it uses
     * .value, so this must run on the main thread.
     */
    internal fun sendShowsScreenPlayTrailerEvent(series: Series) {
        val title = series.seriesDetails?.title ?: ""
        trailerPlaylist = mapEpisodesIntoVODPlaylist.execute(
            videoIndex = 0,
            episodePlaylist = series.trailerList,
            seriesTitle = null
        )
        trailerPlaylist?.let {
            showsEvents.value = ShowsScreenEvent.PlayTrailer(it, screenUrl, title)
        }
    }

    /**
     * An empty id is ignored completely, including url and creativeType. A null creativeType keeps
     * the previous one.
     */
    fun onScreenCreated(id: String, url: String, creativeType: CreativeType?, page: Int?) {
        Timber.tag(LOG_TAG)
            .d("ShowsViewModel onScreenCreated called with id: $id, url: $url, creativeType: $creativeType, page: $page")
        if (id.isNotEmpty()) {
            screenId = id
            screenUrl = url

            creativeType?.let { this.creativeType = it }
        }
    }

    /**
     * Makes one progress lookup per season, in season order. filterIsInstance drops any mapped
     * entries that are not ShowsEpisode. Public affairs seasons keep their source order, while the
     * others are sorted by episodeNumber.
     */
    private suspend fun createSeasonsWithProgress(
        seasons: List<Season>,
        publicAffairs: Boolean
    ): List<Season> {
        val seasonsList = mutableListOf<Season>()
        for (season in seasons) {
            val videoIds = season.episodes.map {
                it.videoId
            }
            val progresses = getProgressForVideoItems.execute(videoIds)
            val seasonWithProgress =
                season.episodes.toEpisodeViewList().mapProgress(progresses).filterIsInstance<ShowsEpisode>()
            if (publicAffairs) {
                seasonsList.add(season.copy(episodes = seasonWithProgress.map {
                    it.video
                }))
            } else {
                seasonsList.add(season.copy(episodes = seasonWithProgress.map {
                    it.video
                }.sortedBy {
                    it.episodeNumber
                }))
            }
        }
        return seasonsList

    }

    /**
     * Uses postValue, so it can be called off the main thread. The copy is taken from the value
     * current at call time, and showsSeriesDetail is left unchanged.
     */
    fun onSeasonSelected(season: Season) {
        _viewStateData.postValue(
            _viewStateData.value?.copy(
                selectedSeason = season,
                episodeList = season.episodes.toEpisodeViewList()
            )
        )
    }

    /**
     * Casts the playlist kept by the last sendShowsScreenPlayTrailerEvent; before any fetch, both
     * arguments are null.
     */
    fun castTrailerToBelsario(belsarioCastingManager: BelsarioCastingManager) {
        launch {
            belsarioCastingManager.castContent(
                trailerPlaylist,
                trailerPlaylist?.items?.firstOrNull()
            )
        }
    }

    /**
     * Returns the items from the first one whose id equals the selected videoId through the end.
     * For ids [a, b, c] with b selected, the result is [b, c]. A null selection returns the given
     * list itself.
     */
    private fun subListFromItem(
        playlistToSubList: List<PlaylistItem>,
        itemSelected: PlaylistVideoItem?
    ): List<PlaylistItem> {
        if (itemSelected == null) {
            return playlistToSubList
        } else {
            val playlistWithItem = mutableListOf<PlaylistItem>()
            val positionToSubList =
                playlistToSubList.indexOfFirst {
                    itemSelected.videoId == it.id
                }
            playlistWithItem.addAll(playlistToSubList.subList(positionToSubList, playlistToSubList.size))
            return playlistWithItem
        }
    }

    /**
     * Emits nothing when the helper's playlist is empty. When buildPlaylistHelper has already
     * trimmed to the selected video, that video sits at index 0, so trimming again leaves the list
     * unchanged.
     */
    fun createPlaylistToPlayOnVodActivity(videoItem: PlaylistVideoItem? = null) {
        val playlistHelper = buildPlaylistHelper(videoItem)
        if (playlistHelper.playlist.items.isNotEmpty()) {
            val playlistWithVideoSelected =
                subListFromItem(playlistHelper.playlist.items, videoItem)
            // Marks only the first item as a user-started play; the items after it keep whatever
            // playMode execute gave them.
            playlistWithVideoSelected.first().analyticsInfo?.playMode = PlayMode.UserPlay
            playSelectedVideoPlaylist(
                Playlist(
                    items = playlistWithVideoSelected,
                    name = playlistHelper.seasonTitle
                )
            )
        }
    }

    /**
     * Builds the same trimmed playlist as createPlaylistToPlayOnVodActivity, but returns it, or
     * null when there are no items.
     */
    fun getPlaylistForBelsario(videoItem: PlaylistVideoItem? = null): Playlist? {
        val playlistHelper = buildPlaylistHelper(videoItem)
        return if (playlistHelper.playlist.items.isEmpty()) {
            null
        } else {
            val playlistToBelsario =
                subListFromItem(playlistHelper.playlist.items, videoItem)
            playlistToBelsario.first().analyticsInfo?.playMode = PlayMode.UserPlay
            Playlist(
                items = playlistToBelsario,
                name = playlistHelper.seasonTitle
            )
        }
    }

    /**
     * The title falls back from the selected season's title to the series title, then to empty. A
     * selected video is looked up across all seasons, not just the selected one, so the playlist
     * comes from whichever season contains it.
     */
    private fun buildPlaylistHelper(selectedVideo: PlaylistVideoItem?): PlaylistHelper {
        val viewState = viewState.value
        val seasonTitle =
            if (viewState == null || viewState.selectedSeason == null || viewState.selectedSeason!!.title == null) {
                viewState?.seriesTitle ?: ""
            } else {
                viewState.selectedSeason!!.title!!
            }
        if (selectedVideo != null) {
            viewState?.seasons?.find {
                it.episodes.find { playlistVideoItem ->
                    playlistVideoItem.videoId == selectedVideo.videoId
                } != null
            }?.let { selectedSeason ->
                val playlistToController = mapEpisodesIntoVODPlaylist.execute(
                    videoIndex = 0,
                    episodePlaylist = selectedSeason.episodes.toEpisodeViewList(),
                    seriesTitle = selectedSeason.title
                )

                return PlaylistHelper(
                    playlist = subListFromItem(playlistToController.items, selectedVideo).run {
                        first().analyticsInfo?.playMode = PlayMode.UserPlay
                        Playlist(items = this, name = selectedSeason.title)
                    },
                    seasonTitle = selectedSeason.title ?: seasonTitle
                )
            }
        }

        // Used when no video is given or none of the seasons contains it. The playlist covers the
        // selected season from its first episode, and it is empty when there is no selection.
        return PlaylistHelper(
            playlist = mapEpisodesIntoVODPlaylist.execute(
                videoIndex = 0,
                episodePlaylist = viewState?.selectedSeason?.episodes?.toEpisodeViewList() ?: emptyList(),
                seriesTitle = seasonTitle
            ),
            seasonTitle = viewState?.selectedSeason?.title ?: ""
        )
    }

    /**
     * Switches to the ui dispatcher because the event is set through .value. The returned Job lets
     * callers wait for the emission.
     */
    fun playSelectedVideoPlaylist(playlist: Playlist): Job {
        return launch(dispatchers.ui) {
            showsEvents.value = ShowsScreenEvent.PlaySelectedVideoPlaylist(playlist)
        }
    }

    /**
     * Copies the current state on the ui dispatcher so the direct .value assignment happens on the
     * main thread.
     */
    suspend fun isLoading(state: Boolean) {
        withContext(dispatchers.ui) {
            _viewStateData.value = _viewStateData.value?.copy(
                isLoading = state
            )
        }
    }

    /**
     * Stores the connection flag that the screen uses to show the Belsario overlay; like
     * isLoading, it writes on the main thread.
     */
    suspend fun showBelsarioOverlay(state: Boolean) {
        withContext(dispatchers.ui) {
            _viewStateData.value = _viewStateData.value?.copy(
                belsarioConnected = state
            )
        }
    }

    /**
     * Reads the connection state once, before launching. The launched steps then run in order:
     * loading on, overlay flag, then fetch, which clears loading when done.
     */
    fun updateScreen() {
        val isBelsarioConnected = isBelsarioConnected()
        launch {
            isLoading(true)
            showBelsarioOverlay(isBelsarioConnected)
            fetchDataForShows()
        }
    }
}
