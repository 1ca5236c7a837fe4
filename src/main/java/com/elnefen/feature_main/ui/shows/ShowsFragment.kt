/*
 * Runs the screen for a single show: a trailer player or image at the top and a vertical list of
 * playlists below, with a path for casting to a Belsario device. onViewCreated reads the show
 * arguments and hands them to ShowsViewModel.onScreenCreated, then observes view-model streams.
 * View state goes to drawScreen and one-off events go to onShowEventReceived. A tapped video is
 * either routed through the casting coroutine or handed to the view model for local VOD playback.
 * The binding is valid only between onCreateView and onDestroyView, and seasonModal and
 * linearLayoutManager are set in onViewCreated, so every callback must arrive after that point.
 */
package com.elnefen.feature_main.ui.shows

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.R as CommonR
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_common.domain.playlists.PlaylistSmoothScroller
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ScrollToVideoItemEvent
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent
import com.elnefen.feature_common.framework.BaseFragment
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_common.ui.shows.ShowsPlaylistsAdapter
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_common.utils.getImageSignatureKey
import com.elnefen.feature_main.R
import com.elnefen.feature_main.databinding.FragmentShowsBinding
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_main.presentation.MainViewModel
import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent
import com.elnefen.feature_main.presentation.shows.ShowsScreenEvent
import com.elnefen.feature_main.presentation.shows.ShowsScreenViewState
import com.elnefen.feature_main.presentation.shows.ShowsViewModel
import com.elnefen.feature_main.presentation.shows.buildPlaylist
import com.elnefen.feature_main.ui.MainNavigator
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import com.elnefen.feature_video_player.ui.VideoPlayerFragment
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import tv.belsario.api.BelsarioContext

/**
 * Acts as a BelsarioPlayer, so casting code can call tryBelsarioCast on it; playback that cannot
 * be cast falls back to local playback through the view model.
 */
class ShowsFragment : BaseFragment(), BelsarioPlayer {
    internal val showsViewModel: ShowsViewModel by viewModel()
    private val mainViewModel: MainViewModel by activityViewModel()
    private val analyticsGlobalManager: AnalyticsGlobalManager by inject()
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    /**
     * Both navigators are resolved lazily with the host activity as a parameter, so their first
     * use must happen while the fragment is attached, or requireActivity throws.
     */
    private val mainNavigator: MainNavigator by inject { parametersOf(requireActivity()) }
    private val commonNavigator: CommonNavigator by inject { parametersOf(requireActivity()) }

    /**
     * Null outside the view lifecycle; the `!!` accesses below throw if a callback runs after
     * onDestroyView.
     */
    private var binding: FragmentShowsBinding? = null
    /**
     * Created once per fragment instance, so it outlives individual views. Both item callbacks go
     * to the same click handler, and onDestroyView detaches the adapter from the RecyclerView.
     */
    private val playlistsAdapter = ShowsPlaylistsAdapter(
        ::onVideoItemClicked,
        ::onVideoItemClicked,
        ::onSeasonSelectorClicked
    )
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var seasonModal: SeasonSelectorModalFragment
    /**
     * Assigned in onViewCreated; onVideoItemClicked uses whether it is set to choose between
     * casting and local playback.
     */
    internal var belsarioCastingManager: BelsarioCastingManager? = null

    internal fun drawScreen(state: ShowsScreenViewState) {
        // While loading, the adapter keeps its previous list instead of receiving a rebuilt one.
        if (!state.isLoading) playlistsAdapter.updateList(state.buildPlaylist())
        binding!!.run {
            // The overlay icon is visible only while connected; tapping it sends the current video
            // to Belsario.
            playOverlayIconImg.setVisible(state.belsarioConnected)
            showsSpinner.setVisible(state.isLoading)
        }
    }

    internal fun handleBelsarioConnect(event: BelsarioConnectEvent) {
        val connected = event.connected
        Timber.tag(LOG_TAG).d("ShowsFragment BelsarioConnectEvent: $connected")
        // Hands the coroutine scope, this fragment and the connection flag to the connect handling
        // coroutine.
        launch { BelsarioConnectCoroutine(this, this@ShowsFragment, connected) }
    }

    private fun onSeasonSelectorClicked() {
        // Guards against showing the bottom sheet twice. The season list and the current selection
        // come from the latest view state and are null if no state has been emitted yet.
        if (!seasonModal.isAdded) {
            seasonModal.show(childFragmentManager, "ModalBottomSheet")
            seasonModal.submitSeasonList(
                showsViewModel.viewState.value?.seasons,
                showsViewModel.viewState.value?.selectedSeason
            )
        }
    }

    internal fun onShowEventReceived(event: ShowsScreenEvent) {
        when (event) {
            is ShowsScreenEvent.PlaySelectedVideoPlaylist -> {
                mainNavigator.openVodScreen(event.playlist)
            }
            is ShowsScreenEvent.ShowConnectionErrorScreen -> {
                commonNavigator.openConnectionErrorScreen()
            }
            is ShowsScreenEvent.PlayTrailer -> {
                if (event.trailerPlaylist.items.isNotEmpty()) {
                    // A trailer that has items plays locally only when no Belsario connection
                    // exists and the fragment is resumed; otherwise the event has no effect.
                    if (!isBelsarioConnected() && isResumed) {
                        Timber.tag(LOG_TAG).d("Belsario not connected and fragment resumed, playing trailer locally.")
                        getVideoPlayerFragment().loadContent(event.trailerPlaylist)
                    }
                } else {
                    binding!!.run {
                        // No trailer video: hide the player and show the trailer image instead
                        getVideoPlayerFragment().view?.visibility = View.INVISIBLE
                        showsTrailerImageView.contentDescription = event.seriesTitle
                        showsTrailerImageView.setVisible(true)
                        // The same fallback drawable serves as both placeholder and error image,
                        // so a failed load still fills the trailer area.
                        ElnefenGlide(showsTrailerImageView.context, getImageSignatureKey(event.trailerImgUrl))
                            .load(event.trailerImgUrl)
                            .placeholder(CommonR.drawable.fallback_clips)
                            .error(CommonR.drawable.fallback_clips)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(showsTrailerImageView)
                    }
                }
            }
        }
    }

    private fun onVideoItemClicked(item: PlaylistVideoItem) {
        // When a casting manager exists, the click is marked on the view model and passed to the
        // playback coroutine; without one, the view model builds the playlist for the VOD screen.
        if (belsarioCastingManager != null) {
            showsViewModel.clickedAVideo = true
            launch { PlaySelectedVideoCoroutine(this@ShowsFragment, item) }
        } else {
            showsViewModel.createPlaylistToPlayOnVodActivity(item)
        }
    }

    internal fun resetSendScreenView(event: ResetSendScreenViewEvent) {
        Timber.tag(LOG_TAG).d("gav4 resetSendScreenView ${event.isScreenViewEventSent}")
        // Copies the flag from the main view model's event into this fragment's screen-view state.
        isScreenViewEventSent = event.isScreenViewEventSent
    }

    internal fun scrollToVideoItem(event: ScrollToVideoItemEvent) {
        val playlistName = event.playlistName
        val contentId = event.contentId
        // Returns null when no item matches the playlist name and content id; in that case only a
        // warning is logged and nothing scrolls.
        val index = playlistsAdapter.findVideoItemIndex(playlistName, contentId)
        if (index == null) {
            Timber.tag(LOG_TAG).w("Did not find any item matching $event")
        } else {
            linearLayoutManager.startSmoothScroll(PlaylistSmoothScroller(requireContext()).apply {
                targetPosition = index
            })
        }

    }

    internal fun sendCurrentPlayingToBelsario() {
        val belsarioAdapterObject = showsViewModel.currentBelsarioAdapterObject
        val currentPosition = showsViewModel.currentPosition
        // Sends nothing when no adapter object is current or the fragment is detached, since
        // requireContext would throw.
        if (belsarioAdapterObject != null && isAdded) {
            Timber.tag(LOG_TAG).d("showsFragment sendCurrentPlayingToBelsario: ${belsarioAdapterObject.playlistItem?.title} at $currentPosition.")
            BelsarioContext.getInstance().smartPlay(requireContext(), belsarioAdapterObject, currentPosition)
        }
    }

    /*  Section: lifecycle methods  */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the playlist list and portrait shows it again; any other orientation
        // value leaves visibility unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding!!.playlistsRV.setVisible(false)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding!!.playlistsRV.setVisible(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShowsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the RecyclerView being destroyed, before the
        // binding reference is dropped.
        binding?.playlistsRV?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The cleanup coroutine is launched first, then the child player is reset and torn down on
        // every pause.
        launch { PauseCleanupCoroutine(this@ShowsFragment) }
        getVideoPlayerFragment().resetPlayer()
        getVideoPlayerFragment().onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.hideSearch()
        // Requests fresh screen data on every resume, not only on the first creation.
        showsViewModel.updateScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        belsarioCastingManager = BelsarioCastingManager(this, firebaseAnalyticsManager)
        childFragmentManager
        seasonModal = SeasonSelectorModalFragment.newInstance()

        binding!!.apply {
            // Initialize the playlists list
            linearLayoutManager = LinearLayoutManager(playlistsRV.context, LinearLayoutManager.VERTICAL, false)
            playlistsRV.apply {
                layoutManager = linearLayoutManager
                adapter = playlistsAdapter
            }
        }

        // Observe events
        val owner = viewLifecycleOwner
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again with each new view. A season picked in the modal flows straight to
        // the view model.
        owner.doOnChange(showsViewModel.showsEvents, ::onShowEventReceived)
        owner.doOnChange(showsViewModel.viewState, ::drawScreen)
        owner.doOnChange(seasonModal.liveData, showsViewModel::onSeasonSelected)
        owner.doOnChange(mainViewModel.homeTabScrollToItemEvent, ::scrollToVideoItem)
        owner.doOnChange(mainViewModel.belsarioConnectEvent, ::handleBelsarioConnect)
        owner.doOnChange(mainViewModel.resetSendScreenViewEvent, ::resetSendScreenView)

        binding!!.playOverlayIconImg.setOnClickListener(OverlayClickListener(this@ShowsFragment))

        // Get parameters from the arguments
        val showId = arguments?.getString(ShowsBundleParams.SHOW_ID_STRING_PARAM.value).orEmpty()
        val trailerImageUrl = arguments?.getString(ShowsBundleParams.TRAILER_IMAGE_URL_STRING_PARAM.value).orEmpty()
        val creativeType = arguments?.getString(ShowsBundleParams.CREATIVE_TYPE.value)?.let {
            CreativeType.valueOf(it)
        }

        showsViewModel.onScreenCreated(
            showId, trailerImageUrl, creativeType,
            arguments?.getInt(ShowsBundleParams.CAROUSEL_PAGE.value)
        )
    }

    /*  Section: interface method implementations  */
    override fun sendAnalyticsScreenView() {
        analyticsGlobalManager.sendScreenViewEvent(ScreenName.SHOWS.gaValue)
    }

    /**
     * Returns true when smartPlay reports that casting started. Otherwise it starts local playback
     * if a playlist is present. In both attached branches the loading flag is cleared afterwards.
     * A detached fragment returns false with no side effects.
     */
    override fun tryBelsarioCast(belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long): Boolean {
        if (isAdded) {
            val belsarioCasting = BelsarioContext.getInstance().smartPlay(requireContext(), belsarioAdapterObject, currentPosition)
            Timber.tag(LOG_TAG).d("showsFragment tryBelsarioCast: $belsarioCasting.")
            val playlist = belsarioAdapterObject.playlist
            if (!belsarioCasting && playlist != null) {
                // Start local playback only if there is an available playlist
                showsViewModel.playSelectedVideoPlaylist(playlist)
            }
            launch { showsViewModel.isLoading(false) }
            return belsarioCasting
        } else {
            return false
        }
    }

    /* Section: private methods and classes */
    internal fun getVideoPlayerFragment(): VideoPlayerFragment {
        // Expects the child fragment in that container to be a VideoPlayerFragment; if it is
        // absent or of another type, the cast throws.
        return childFragmentManager.findFragmentById(R.id.showsScreen_videoFrag) as VideoPlayerFragment
    }

    /**
     * Holds the fragment explicitly as a nested class and forwards overlay taps to
     * sendCurrentPlayingToBelsario.
     */
    private class OverlayClickListener(private val fragment: ShowsFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.sendCurrentPlayingToBelsario()
        }
    }

}
