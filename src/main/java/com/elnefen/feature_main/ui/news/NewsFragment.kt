/*
 * Runs the news tab: a child video player on top, a list of content belts below, and casting to
 * Belsario devices. onViewCreated sets up the recycler and subscribes to the view model's state,
 * playlist and events, plus the activity's Belsario connect and screen-view reset events. Tile
 * clicks either navigate to the show page or play a video, through Belsario when its framework is
 * initialized and through the view model otherwise. The view model's clickedAVideo flag links the
 * click handlers and the play overlay to handleBelsarioConnect, which uses it to decide whether to
 * push the current item to the device. onPause tears the player down and onResume calls
 * restartPlayer.
 */
package com.elnefen.feature_main.ui.news

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_common.domain.playlists.ContentPostersList
import com.elnefen.feature_common.domain.playlists.ContentShowsList
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.domain.playlists.UtilityList
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_common.ui.playlists.contentBeltList.ContentBeltListAdapter
import com.elnefen.feature_common.ui.playlists.contentBeltList.OnDemandItemDecoration
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.R
import com.elnefen.feature_main.data.belts.toPlaylistItem
import com.elnefen.feature_main.databinding.FragmentNewsBinding
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_main.framework.BaseBelsarioFragment
import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent
import com.elnefen.feature_main.presentation.news.NewsScreenEvent
import com.elnefen.feature_main.presentation.news.NewsScreenViewState
import com.elnefen.feature_main.presentation.news.NewsViewModel
import com.elnefen.feature_main.ui.MainNavigator
import com.elnefen.feature_video_player.ui.VideoPlayerFragment
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import tv.belsario.api.BelsarioContext

@ExperimentalCoroutinesApi
class NewsFragment : BaseBelsarioFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! calls below must run only
     * while the view exists.
     */
    private var binding: FragmentNewsBinding? = null
    val viewModel: NewsViewModel by viewModel()
    private val analyticsManager: AnalyticsGlobalManager by inject()
    /**
     * Koin's inject is lazy, so requireActivity runs on first use and throws if the fragment is
     * not attached by then.
     */
    private val mainNavigator by inject<MainNavigator> { parametersOf(requireActivity()) }
    private val commonNavigator by inject<CommonNavigator> { parametersOf(requireActivity()) }

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the recycler.
     */
    private val beltAdapter =
        ContentBeltListAdapter(
            ::onShowsItemClicked,
            ::onVideoItemClicked,
            ::onPostersItemClicked,
            ::onNowcastItemClicked,
            ::onUtilityItemClicked,
            onPromoItemClicked = ::onPromoClicked,
        )

    /**
     * Looked up again on every access; the cast throws if the container is empty or holds another
     * fragment type.
     */
    val videoPlayerFragment get() = childFragmentManager.findFragmentById(R.id.newsTab_videoFrag) as VideoPlayerFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentNewsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the long-lived adapter keeps
        // no reference to the destroyed RecyclerView.
        binding?.newsTabRecycler?.adapter = null
        binding = null
        viewModel.onViewDestroyed()
    }

    override fun onResume() {
        super.onResume()
        // Lets this screen rotate with the device sensor.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_SENSOR
        viewModel.restartPlayer()
    }

    override fun onPause() {
        super.onPause()

        // launch is called on the fragment itself, so the sync runs in the fragment's own
        // coroutine scope rather than the view's lifecycle.
        launch {
            belsarioStateSyncCoroutine(this@NewsFragment)
        }

        // The refresh timer is stopped here, and the child player is reset and its onDestroy is
        // called directly while the tab is hidden.
        viewModel.stopUpdateScreenContentTimer()
        videoPlayerFragment.apply {
            resetPlayer()
            onDestroy()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.newsTabRecycler?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = beltAdapter.apply {
                // With PREVENT_WHEN_EMPTY, a saved scroll position is restored only once the
                // adapter holds items, so restoring after rotation waits for the data.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            addItemDecoration(OnDemandItemDecoration())
            // With the animator removed, replacing the belt list in drawScreen does not animate
            // changes.
            itemAnimator = null
        }
        // Every subscription is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        viewLifecycleOwner.doOnChange(viewModel.viewState, ::drawScreen)
        viewLifecycleOwner.doOnChange(viewModel.videoPlaylist, ::playVideo)
        viewLifecycleOwner.doOnChange(viewModel.events, ::onNewsEventReceived)
        viewLifecycleOwner.doOnChange(mainActivityViewModel.belsarioConnectEvent, ::handleBelsarioConnect)
        viewLifecycleOwner.doOnChange(mainActivityViewModel.resetSendScreenViewEvent, ::resetSendScreenView)

        // Called after every subscription above is registered.
        viewModel.onViewCreated()
        binding!!.playOverlayIconImg?.setOnClickListener {
            // Setting the flag first makes the next connect event skip resending the current item.
            viewModel.clickedAVideo = true
            openImmersiveCast()
        }
    }

    override fun handleBelsarioConnect(belsarioConnectEvent: BelsarioConnectEvent) {
        launch {
            val isConnected = belsarioConnectEvent.connected

            Timber.tag(LOG_TAG).d("newsFragment BelsarioConnectEvent: $isConnected")
            viewModel.showBelsarioOverlay(belsarioConnectEvent.connected)

            // Example: connected=true and clickedAVideo=false sends the current item; if a video
            // was just clicked, nothing is sent.
            if (isConnected && !viewModel.clickedAVideo) {
                Timber.tag(LOG_TAG).d(
                    "newsFragment handleBelsarioConnect: connected " +
                        "and wasn't a video click. Sending current playing to Belsario."
                )
                sendCurrentPlayingtoBelsario()
            }
            // The flag is cleared in both cases, so a click suppresses only the next connect
            // event.
            viewModel.clickedAVideo = false
        }
    }

    internal fun drawScreen(state: NewsScreenViewState) {
        binding!!.apply {
            newsTabVideoTitle?.text = state.videoTitle

            // The indicator is shown only when videoIsLive is set; a null value leaves it as it
            // was rather than hiding it.
            state.videoIsLive?.let { videoIsLive ->
                nowcastStatusIndicator?.apply {
                    setVisible(true)

                    val indicator = if (videoIsLive) StatusIndicator.OnLive else StatusIndicator.OnDemand
                    text = context.getString(indicator.label)
                    background = ContextCompat.getDrawable(context, indicator.bg)
                    setTextColor(ContextCompat.getColor(context, indicator.textColor))
                }
            }

            beltAdapter.updateList(state.videoPlaylists)

            playOverlayIconImg?.setVisible(state.belsarioConnected)
            newsSpinner?.setVisible(state.isLoading)
        }
    }

    override suspend fun sendCurrentPlayingtoBelsario() {
        val currentBelsarioAdapterObject = viewModel.currentBelsarioAdapterObject
        val currentPosition = viewModel.currentPosition

        // No current object means nothing to send; isAdded guards requireContext, which throws
        // once the fragment is detached.
        if (currentBelsarioAdapterObject != null && isAdded) {
            Timber.tag(LOG_TAG).d(
                "newsFragment sendCurrentPlayingToBelsario: " +
                    "${currentBelsarioAdapterObject.playlistItem?.title} at $currentPosition."
            )
            BelsarioContext.getInstance().smartPlay(requireContext(), currentBelsarioAdapterObject, currentPosition)
        }
    }

    internal fun onNewsEventReceived(event: NewsScreenEvent) {
        when (event) {
            is NewsScreenEvent.ShowConnectionErrorScreen -> commonNavigator.openConnectionErrorScreen()
            is NewsScreenEvent.PlaySelectedVideoPlaylist -> mainNavigator.openVodScreen(event.playlist, startForResult)
        }
    }

    internal fun playVideo(playlist: Playlist) {
        // While connected, content goes to the Belsario device instead, and a paused fragment has
        // already torn down its player.
        if (!isBelsarioConnected() && isResumed) {
            Timber.tag(LOG_TAG).d("Belsario not connected and fragment resumed, playing trailer locally.")
            videoPlayerFragment.loadContent(playlist)
        }
    }

    /**
     * Advances to MediaControlFragment, which takes over the screen.
     */
    fun openImmersiveCast() {
        Timber.tag(LOG_TAG).d("openImmersiveCast")
        // The current screen and its data are only logged; navigation does not use them.
        val createExportedScreennViewObject = belsarioActivityReference.createExportedScreennViewObject()
        val currentScreen = createExportedScreennViewObject.getCurrentScreen()
        val currentScreenObjectData = createExportedScreennViewObject.getCurrentScreenObjectData()
        Timber.tag(LOG_TAG).d("openImmersiveCast (while in newsFragment) currentScreen: $currentScreen currentScreenObjectData: $currentScreenObjectData")
        mainNavigator.openMediaControlFragment()
    }

    internal fun resetSendScreenView(event: ResetSendScreenViewEvent) {
        Timber.tag(LOG_TAG).d("gav4 resetSendScreenView ${event.isScreenViewEventSent}")
        // Copies the activity's value into the base-class isScreenViewEventSent field.
        isScreenViewEventSent = event.isScreenViewEventSent
    }

    private fun onNowcastItemClicked(nowcast: ContentNowcast) {
        // Without the Belsario framework, the nowcast opens through a playlist built by the view
        // model instead.
        if (isBelsarioFWInitialized) {
            // Marks the click so that handleBelsarioConnect does not resend the current item.
            viewModel.clickedAVideo = true

            launch {
                nowcastClickCoroutine(this@NewsFragment, nowcast)
            }
        } else {
            viewModel.createPlaylistToPlayNowcastItemOnVodActivity(nowcast)
        }
    }

    private fun onShowsItemClicked(
        position: Int,
        belt: ContentShowsList,
    ) {
        // Indexes belt.list directly, so a position outside the list throws; unlike posters, no
        // tile interaction event is sent.
        navigateToShowPage(belt.list[position].id, belt.list[position].imageUrl, CreativeType.Promos)
    }

    private fun onPromoClicked(show: PromoShow) {
        analyticsManager.sendTileInteractionEvent(CreativeType.Promos, show.title)
        navigateToShowPage(show.seriesId, show.imageUrl, CreativeType.Promos)
    }

    private fun onUtilityItemClicked(
        _index: Int,
        utilityList: UtilityList,
    ) {
        // A null list or out-of-range index returns without doing anything.
        val utilityShow = utilityList.list?.getOrNull(_index) ?: return

        // A tile with an episode title is played as a one-item playlist at index 0; if
        // toPlaylistItem returns null the click is ignored.
        if (!utilityShow.episodeTitle.isNullOrBlank()) {
            utilityShow.toPlaylistItem()?.let {
                playVideoItem(
                    0,
                    ContentVideoPlaylist(
                        utilityList.headerTitle,
                        utilityList.playlistId,
                        listOf(it),
                    ),
                )
            }
        } else {
            // Without an episode title the tile counts as a show and opens its page.
            analyticsManager.sendTileInteractionEvent(CreativeType.Utility, utilityShow.title)
            navigateToShowPage(utilityShow.id, utilityShow.imageUrl, CreativeType.Utility)
        }
    }

    private fun onPostersItemClicked(
        position: Int,
        belt: ContentPostersList,
    ) {
        val id = belt.list[position].id
        val title = belt.list[position].title
        val imageUrl = belt.list[position].imageUrl
        analyticsManager.sendTileInteractionEvent(CreativeType.Posters, title)
        navigateToShowPage(id, imageUrl, CreativeType.Posters)
    }

    private fun onVideoItemClicked(
        position: Int,
        belt: ContentVideoPlaylist,
    ) {
        playVideoItem(position, belt)
    }

    /**
     * This method is called if the video item is clicked
     */
    fun playVideoItem(
        selectedVideo: Int,
        belt: ContentVideoPlaylist,
    ) {
        if (isBelsarioFWInitialized) {
            // Marks the click so that handleBelsarioConnect skips sending the current item. The
            // loading state shown here is cleared in tryBelsarioCast once the cast attempt ends.
            viewModel.clickedAVideo = true

            launch {
                viewModel.isLoading(true)
                viewModel.handleVideoClickBelsario(belsarioCastingManager, selectedVideo, belt)
            }
        } else {
            // Without the framework, the view model handles the click and plays the item locally
            // or via the VOD screen.
            viewModel.clickedVideoItem(selectedVideo, belt)
        }
    }

    private fun navigateToShowPage(
        showId: String?,
        imageUrl: String?,
        creativeType: CreativeType,
    ) {
        // NavController throws when the fragment has no controller or the action is not valid from
        // the current destination, for example after a fast double tap; the exception is logged
        // and the click ignored.
        try {
            // The base-class flag is cleared before leaving this screen.
            isScreenViewEventSent = false

            val bundle = Bundle().apply {
                putString(ShowsBundleParams.SHOW_ID_STRING_PARAM.value, showId)
                putString(ShowsBundleParams.TRAILER_IMAGE_URL_STRING_PARAM.value, imageUrl)
                // Stores the enum's name String under the serializable key, not the enum value
                // itself.
                putSerializable(ShowsBundleParams.CREATIVE_TYPE.value, creativeType.name)
            }

            findNavController().navigate(
                R.id.action_navigation_news_to_navigation_shows,
                bundle,
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag(LOG_TAG).d("Error navigating to show page: $e")
        }
    }

    override fun sendAnalyticsScreenView() {
        // Reports the news screen using its analytics value.
        analyticsManager.sendScreenViewEvent(ScreenName.NEWS.gaValue)
    }

    /**
     * Returns smartPlay's result. Example: a failed cast with a playlist falls back to
     * playSelectedVideoPlaylist and returns false, and the loading state from playVideoItem is
     * cleared either way.
     */
    override fun tryBelsarioCast(
        belsarioAdapterObject: BelsarioAdapterObject,
        currentPosition: Long,
    ): Boolean {
        var didCast = false

        // When the fragment is detached nothing is attempted, false is returned, and the loading
        // state stays as it was.
        if (isAdded) {
            val playlist = belsarioAdapterObject.playlist

            didCast = BelsarioContext.getInstance().smartPlay(requireContext(), belsarioAdapterObject, currentPosition)

            // Without a playlist a failed cast has no fallback.
            if (!didCast && playlist != null) {
                viewModel.playSelectedVideoPlaylist(playlist)
            }

            launch {
                // Runs in a coroutine because isLoading is called from launch blocks here and in
                // playVideoItem.
                viewModel.isLoading(false)
            }
        }

        return didCast
    }
}
