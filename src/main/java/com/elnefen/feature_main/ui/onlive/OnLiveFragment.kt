/*
 * Drives the live screen, which has a child video player fragment, a programme guide list and a
 * cast overlay. Observers tied to the view lifecycle feed the fragment from OnLiveViewModel,
 * FullEpgViewModel and the activity view model. View state toggles spinners and the cast button,
 * and show-change events load or update the child player's playlist. Timers start in onStart and
 * stop in onDestroyView. When a Belsario device connects, the current item is handed to
 * BelsarioContext.smartPlay and local playback is reset.
 */
package com.elnefen.feature_main.ui.onlive

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.R
import com.elnefen.feature_main.databinding.FragmentOnliveBinding
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_main.epg.presentation.FullEpgItem
import com.elnefen.feature_main.epg.presentation.FullEpgViewModel
import com.elnefen.feature_main.epg.ui.FullEpgAdapter
import com.elnefen.feature_main.framework.BaseBelsarioFragment
import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent
import com.elnefen.feature_main.presentation.onlive.OnLiveScreenEvent
import com.elnefen.feature_main.presentation.onlive.OnLiveScreenViewState
import com.elnefen.feature_main.presentation.onlive.OnLiveViewModel
import com.elnefen.feature_video_player.ui.VideoPlayerFragment
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import tv.belsario.api.BelsarioContext

@ExperimentalCoroutinesApi
class OnLiveFragment : BaseBelsarioFragment() {
    private var _binding: FragmentOnliveBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Created once per fragment instance, so it outlives view recreation; onDestroyView detaches
     * it from the recycler.
     */
    private val liveChannelAdapter = FullEpgAdapter(::onEpgItemClicked)

    internal val viewModel: OnLiveViewModel by viewModel()

    private val epgViewModel: FullEpgViewModel by viewModel()

    private val analyticsGlobalManager: AnalyticsGlobalManager by inject()

    /**
     * Lazily resolved, and requireActivity() runs on first use, so the navigator must only be
     * touched while the fragment is attached.
     */
    private val navigator: CommonNavigator by inject { parametersOf(requireActivity()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnliveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.fullEpgRecycler) {
            layoutManager = LinearLayoutManager(context)
            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            decoration.setDrawable(
                resources.getDrawable(com.elnefen.feature_common.R.color.white, context.theme)
            )
            addItemDecoration(decoration)
            // Disables item animations, so each list resubmitted by the guide timer redraws rows
            // without change animations.
            itemAnimator = null
            adapter = this@OnLiveFragment.liveChannelAdapter
        }
        binding.playOverlayIconImg.setOnClickListener {
            // The send is a suspend function, so the click starts a coroutine with the fragment's
            // own launch.
            launch { sendCurrentPlayingtoBelsario() }
        }
        // Every observer is bound to the view lifecycle, so none fires after _binding is cleared.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.doOnChange(viewModel.viewState, ::drawScreen)
        lifecycleOwner.doOnChange(viewModel.events, ::onEventReceived)
        lifecycleOwner.doOnChange(epgViewModel.viewState, ::onEpgStateChanged)
        lifecycleOwner.doOnChange(mainActivityViewModel.belsarioConnectEvent, ::handleBelsarioConnect)
        lifecycleOwner.doOnChange(mainActivityViewModel.resetSendScreenViewEvent, ::resetSendScreenView)
    }

    override fun onStart() {
        super.onStart()
        // Both timers restart on each onStart but are stopped only in onDestroyView.
        viewModel.startUpdateScreenContentTimer()
        epgViewModel.startScheduleTimer()
    }

    override fun onResume() {
        super.onResume()
        // Lets the screen follow the device sensor each time the fragment resumes.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun onDestroyView() {
        // Timers stop and the adapter detaches while the binding is still set, because the
        // recycler is reached through it.
        viewModel.stopUpdateScreenContentTimer()
        epgViewModel.stopScheduleTimer()
        binding.fullEpgRecycler.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun onEpgItemClicked(item: FullEpgItem) {
        epgViewModel.onEpgItemClicked(item)
    }

    internal fun drawScreen(state: OnLiveScreenViewState) {
        binding.liveSpinner.setVisible(state.isLoading)
        binding.playOverlayIconImg.setVisible(state.belsarioConnected)
    }

    internal fun onEpgStateChanged(state: FullEpgViewModel.ViewState) {
        binding.fullEpgLoadingView.setVisible(state.isLoading)
        // The loading view and the recycler are always shown mutually exclusively.
        binding.fullEpgRecycler.setVisible(!state.isLoading)
        liveChannelAdapter.submitList(state.epgItems)
    }

    internal fun onEventReceived(event: OnLiveScreenEvent) {
        when (event) {
            is OnLiveScreenEvent.CurrentShowChanged -> {
                val playlist = event.playlist
                // Logs the first item's URL, or null for an empty playlist.
                Timber.tag(LOG_TAG).d("request publica stream = ${playlist.items.firstOrNull()?.url}")
                // While casting, the local player is left untouched
                if (!isBelsarioConnected()) {
                    // A null playlist means nothing has loaded yet, so the content is loaded
                    // fresh; otherwise the existing live playlist is updated in place.
                    if (videoPlayerFragment().currentPlaylist == null) {
                        videoPlayerFragment().loadContent(playlist)
                    } else {
                        videoPlayerFragment().updatePlaylistForLiveVideo(playlist)
                    }
                }
            }
            is OnLiveScreenEvent.ShowConnectionErrorScreen -> navigator.openConnectionErrorScreen()
        }
    }

    internal fun resetSendScreenView(event: ResetSendScreenViewEvent) {
        Timber.tag(LOG_TAG).d("gav4 resetSendScreenView ${event.isScreenViewEventSent}")
        // Copies the activity-wide flag into the inherited field, so this screen shares the
        // sent/not-sent state.
        isScreenViewEventSent = event.isScreenViewEventSent
    }

    override fun handleBelsarioConnect(belsarioConnectEvent: BelsarioConnectEvent) {
        launch {
            // Shows the overlay on connect and hides it on disconnect, before any player change.
            viewModel.showBelsarioOverlay(belsarioConnectEvent.connected)
            if (!belsarioConnectEvent.connected) {
                // On disconnect, local playback is restarted through the view model.
                viewModel.restartPlayer()
            } else if (videoPlayerFragment().currentPlaylistItem != null) {
                // Hand the current stream over to the cast device and stop local playback
                sendCurrentPlayingtoBelsario()
                videoPlayerFragment().resetPlayer()
                // In the shown code, this timer only restarts on a later onStart.
                viewModel.stopUpdateScreenContentTimer()
            }
        }
    }

    override fun sendAnalyticsScreenView() {
        analyticsGlobalManager.sendScreenViewEvent(ScreenName.LIVE.gaValue)
    }

    override suspend fun sendCurrentPlayingtoBelsario() {
        // Runs on the main thread because it reads child fragment state and needs the fragment
        // context.
        withContext(Dispatchers.Main) {
            val belsarioAdapterObject = videoPlayerFragment().getCurrentBelsarioAdapterObject()
            // requireContext throws when detached, so nothing is sent unless the fragment is
            // added, although the adapter object is still fetched first.
            if (isAdded) {
                BelsarioContext.getInstance()
                    .smartPlay(requireContext(), belsarioAdapterObject, videoPlayerFragment().currentPosition)
            }
        }
    }

    /**
     * Returns smartPlay's result, or false when detached. Loading is cleared in a separate
     * coroutine, so it may finish after the return, whether or not the cast succeeded.
     */
    override fun tryBelsarioCast(belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long): Boolean {
        if (isAdded) {
            val smartPlay = BelsarioContext.getInstance()
                .smartPlay(requireContext(), belsarioAdapterObject, currentPosition)
            launch {
                viewModel.isLoading(false)
            }
            return smartPlay
        }
        return false
    }

    /**
     * The layout must host a VideoPlayerFragment under this id; otherwise the non-null cast
     * throws.
     */
    private fun videoPlayerFragment(): VideoPlayerFragment =
        childFragmentManager.findFragmentById(R.id.liveScreen_videoFrag) as VideoPlayerFragment
}
