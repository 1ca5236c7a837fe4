/*
 * Runs the on-demand home tab, which has a list of content belts, a carousel that mixes live
 * alerts with other items, and a swipeable live alert bar. OnDemandViewModel pushes screen state,
 * one-off events and carousel items. Observers are registered in onViewCreated and are tied to the
 * view lifecycle. Item clicks send analytics, then either navigate to a show page or ask the view
 * model to play content. When castingManager exists, playback goes through Belsario casting;
 * otherwise it uses the local VOD path. Every viewBinding access assumes the window between
 * onCreateView and onDestroyView.
 */
package com.elnefen.feature_main.ui.ondemand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.ContentPostersList
import com.elnefen.feature_common.domain.playlists.ContentShowsList
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.NowCastWidget
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.domain.playlists.ScrollToPlaylistEvent
import com.elnefen.feature_common.domain.playlists.ScrollToVideoItemEvent
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.feature_common.domain.playlists.UtilityList
import com.elnefen.feature_common.domain.playlists.UtilityType.UTILITY_CLIP
import com.elnefen.feature_common.domain.playlists.UtilityType.UTILITY_SHOW
import com.elnefen.feature_common.domain.playlists.WeatherWidget
import com.elnefen.feature_common.domain.playlists.containsRichCollectionAtTop
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_common.ui.alerts.AlertEvent
import com.elnefen.feature_common.ui.playlists.contentBeltList.ContentBeltListAdapter
import com.elnefen.feature_common.ui.playlists.contentBeltList.OnCarouselItemClicked
import com.elnefen.feature_common.ui.playlists.contentBeltList.OnDemandItemDecoration
import com.elnefen.feature_common.ui.playlists.utils.scrollToContentPlaylist
import com.elnefen.feature_common.ui.playlists.utils.scrollToContentVideo
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.R
import com.elnefen.feature_main.databinding.FragmentOndemandBinding
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_main.framework.BaseAlertFragment
import com.elnefen.feature_main.presentation.main.MainViewState
import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent
import com.elnefen.feature_main.presentation.ondemand.OnDemandScreenEvent
import com.elnefen.feature_main.presentation.ondemand.OnDemandScreenViewState
import com.elnefen.feature_main.presentation.ondemand.OnDemandViewModel
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_main.ui.MainNavigator
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.CreativeType.Posters
import com.elnefen.videodomain.playlist.analytics.CreativeType.Promos
import com.elnefen.videodomain.playlist.analytics.CreativeType.Shows
import com.elnefen.videodomain.playlist.analytics.CreativeType.Utility
import com.elnefen.videodomain.playlist.analytics.ScreenName
import com.elnefen.feature_main.data.belts.toPlaylistItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import tv.belsario.api.BelsarioContext

/**
 * Acts as the carousel listener and the adapter's carousel click handler. The adapter click
 * lambdas, alert events from BaseAlertFragment and the Belsario cast attempt all converge on the
 * same view model calls.
 */
@ExperimentalCoroutinesApi
class OnDemandFragment : BaseAlertFragment(), BelsarioPlayer,
    OnCarouselItemClicked {

    companion object {
        /**
         * Key in the fragment arguments bundle. Its value is read back with getSerializable, so it
         * must be stored as a Serializable ScreenName.
         */
        const val SCREEN_NAME = "screen_name_arg"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The many !! uses throw
     * NullPointerException if they run outside that window, for example from a late coroutine.
     */
    private var viewBinding: FragmentOndemandBinding? = null
    /**
     * Stays null until the end of onViewCreated. Every click handler checks it to choose the
     * Belsario method or the plain fallback.
     */
    internal var castingManager: BelsarioCastingManager? = null

    /**
     * The screen name argument is passed to the view model when it is created. A missing argument
     * passes ScreenName.HOME.
     */
    internal val viewModel by viewModel<OnDemandViewModel>(parameters = {
        parametersOf(arguments?.getSerializable(SCREEN_NAME) ?: ScreenName.HOME)
    })

    /**
     * Sends the tile, carousel and screen view events raised by the click handlers and
     * sendAnalyticsScreenView.
     */
    private val analyticsManager: AnalyticsGlobalManager by inject()

    private val firebaseAnalytics: FirebaseAnalyticsManager by inject()

    /**
     * Lazy Koin injection with the activity as a parameter, resolved on first use. requireActivity
     * throws if that first use happens while the fragment is detached.
     */
    private val mainNavigator: MainNavigator by inject { parametersOf(requireActivity()) }

    private val commonNavigator: CommonNavigator by inject { parametersOf(requireActivity()) }

    /**
     * Built once with the fragment and kept across view recreation. The first three positional
     * callbacks are, in order, show, video and poster clicks.
     */
    private val beltListAdapter = ContentBeltListAdapter(
        this::onShowsItemClicked,
        this::onVideoItemClicked,
        this::onPostersItemClicked,
        onUtilityItemClicked = this::onUtilityItemClicked,
        onCarouselItemClicked = this,
        onPromoItemClicked = this::onPromoClicked
    )

    /**
     * Turns a show id, trailer image and creative type into navigation arguments. Any exception
     * from building or navigating is logged at debug level and swallowed, so a failed navigation
     * leaves the user on this screen.
     */
    private fun navigateToShowPage(
        id: String?,
        imageUrl: String?,
        creativeType: CreativeType,
        page: Int?
    ) {
        try {
            // isScreenViewEventSent is cleared before navigating, so a screen view is sent again
            // when the user comes back to this tab.
            isScreenViewEventSent = false
            // The creative type goes in as its enum name string, so the receiver must map the name
            // back.
            val params = bundleOf(
                ShowsBundleParams.SHOW_ID_STRING_PARAM.value to id,
                ShowsBundleParams.TRAILER_IMAGE_URL_STRING_PARAM.value to imageUrl,
                ShowsBundleParams.CREATIVE_TYPE.value to creativeType.name
            )

            // The carousel page is added only when known. Tile clicks pass null, which leaves the
            // key absent, while promo clicks pass their page.
            page?.let {
                params.putSerializable(
                    ShowsBundleParams.CAROUSEL_PAGE.value, it
                )
            }

            // The fragment can sit under two destinations. The action must start from the current
            // destination, otherwise navigate throws and the catch below absorbs it.
            if (findNavController().currentDestination?.id == R.id.navigation_showsTab)
                findNavController().navigate(
                    R.id.action_navigation_showstab_to_navigation_shows,
                    params
                ) else
                findNavController().navigate(
                    R.id.action_navigation_ondemand_to_navigation_shows, params
                )
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).d("${this::navigateToShowPage.name} error: $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container.
        viewBinding = FragmentOndemandBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the fragment as the carousel's listener.
        viewBinding!!.carousel.attachListener(this)
        viewBinding!!.playlistsRV.apply {
            addItemDecoration(OnDemandItemDecoration())
            layoutManager = LinearLayoutManager(context)
            // PREVENT_WHEN_EMPTY delays restoring the saved scroll position until the adapter has
            // items. This matters because the list only fills after the view model emits state.
            adapter = beltListAdapter.apply {
                stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            // With no item animator, list refreshes replace rows without change animations.
            itemAnimator = null
        }

        // A tap plays the current live alert video. A left swipe animates the bar out.
        // didDismissAlert is set right away and again when the animation ends, so alert events
        // that arrive during the animation already see the bar dismissed.
        viewBinding!!.liveAlertBar.setOnTouchListener(object :
            OnSwipeTouchListener(requireContext()) {
            override fun onClick() {
                openLiveAlertVideo()
            }

            override fun onSwipeLeft() {
                doAnimationOutForAlertsBar {
                    didDismissAlert = true
                }
                didDismissAlert = true
            }
        })

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // mainActivityViewModel comes from the base class and carries the scroll and screen-view
        // events shared with the activity.
        viewLifecycleOwner.apply {
            doOnChange(viewModel.events, ::onHomeEventReceived)
            doOnChange(viewModel.viewState, ::drawScreen)
            doOnChange(viewModel.carouselViewState, ::updateCarouselContent)
            doOnChange(mainActivityViewModel.homeTabScrollToItemEvent, ::scrollToVideoItem)
            doOnChange(
                mainActivityViewModel.homeTabScrollToPlaylistEvent,
                ::scrollToPlaylist
            )
            doOnChange(mainActivityViewModel.resetSendScreenViewEvent, ::resetSendScreenView)
        }

        // castingManager is created after the observers are set up. Any click handled before this
        // line takes the non-Belsario fallback.
        setupLiveAlertBar(viewBinding!!.liveAlertBar)
        castingManager = BelsarioCastingManager(this, firebaseAnalytics)
    }

    /**
     * Routes one-off view model events to navigation. The when covers the three
     * OnDemandScreenEvent cases handled here.
     */
    internal fun onHomeEventReceived(event: OnDemandScreenEvent) {
        when (event) {
            is OnDemandScreenEvent.PlaySelectedVideoPlaylist -> mainNavigator.openVodScreen(
                event.playlist
            )
            is OnDemandScreenEvent.ShowConnectionErrorScreen -> commonNavigator.openConnectionErrorScreen()
            is OnDemandScreenEvent.NavigateToShowsPage -> navigateToShowPage(
                event.showId, event.trailerImgUrl, event.creativeType, event.pageNumber
            )
        }
    }

    /**
     * Shows the spinner while loading and replaces the belt list. When a rich collection leads the
     * list, top padding is set to 0 so it sits flush at the top. A later state without one does
     * not put the padding back while this view exists.
     */
    internal fun drawScreen(state: OnDemandScreenViewState) {
        viewBinding!!.demandSpinner.setVisible(state.isLoading)

        beltListAdapter.updateList(state.videoPlaylists)
        if (state.videoPlaylists.containsRichCollectionAtTop())
            viewBinding!!.playlistsRV.setPadding(
                viewBinding!!.playlistsRV.paddingLeft, 0,
                viewBinding!!.playlistsRV.paddingRight, viewBinding!!.playlistsRV.paddingBottom
            )
    }

    /**
     * Uses the screen name the view model resolved, which falls back to HOME when no argument was
     * given.
     */
    override fun sendAnalyticsScreenView() {
        analyticsManager.sendScreenViewEvent(viewModel.resolvedScreenName.gaValue)
    }

    override fun onStart() {
        super.onStart()
        // Periodic content refresh starts on every onStart and is stopped in onDestroyView.
        viewModel.startUpdateScreenContentTimer()
    }

    override fun onResume() {
        // A launch from search sets isScreenViewEventSent before super.onResume(), presumably so the
        // base class skips sending its screen view event on this resume.
        if (activity?.intent?.extras?.getBoolean(ShowsBundleParams.FROM_SEARCH.value) == true) isScreenViewEventSent = true
        super.onResume()
        // The toolbar starts fully transparent on each resume and then follows the vertical scroll
        // offset.
        setToolbarAlpha(0f)
        viewBinding!!.contentContainer.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                setToolbarAlpha(scrollY.toFloat())
            }
        )
        // Logs whether the launching intent carries a non-zero deeplink landing tab.
        Timber.tag(LOG_TAG).d(
            "belsario isFromDeeplink: ${
                activity?.intent?.getIntExtra(
                    "deeplink_landing_tab",
                    0
                ) != 0
            }"
        )
        // Smart help and smartCastingStarted run only when the extra is absent or 0, so deeplink
        // launches skip them.
        if (activity?.intent?.getIntExtra("deeplink_landing_tab", 0) == 0) {
            BelsarioContext.getInstance().smartHelp(requireContext())
            viewModel.smartCastingStarted()
        }
    }

    /**
     * Returns whether Belsario smart play took the content. When smartPlay declines, the playlist
     * plays through the view model, and playlist must be non-null for that. Loading is cleared in
     * both cases. A detached fragment returns false and does nothing else.
     */
    override fun tryBelsarioCast(
        belsarioAdapterObject: BelsarioAdapterObject,
        currentPosition: Long
    ): Boolean {
        if (isAdded) {
            val isSmartPlay = BelsarioContext.getInstance()
                .smartPlay(requireContext(), belsarioAdapterObject, currentPosition)
            Timber.tag(LOG_TAG).d("onDemandFragment tryBelsarioCast: $isSmartPlay")
            if (!isSmartPlay) viewModel.playSelectedVideoPlaylist(belsarioAdapterObject.playlist!!)
            // Runs on the fragment's coroutine scope, so the result is returned before loading is
            // actually cleared.
            launch {
                viewModel.setLoading(false)
            }
            return isSmartPlay
        }
        return false
    }

    //region clicks and event receivers

    override fun onPromoClicked(promoShow: PromoShow) {
        // Promo clicks report both a tile interaction and a carousel interaction with the promo's
        // page, then open the series with that page.
        analyticsManager.sendTileInteractionEvent(
            creativeType = Promos,
            title = promoShow.title
        )
        analyticsManager.sendCarouselInteractionEvent(promoShow.page, promoShow.title)
        navigateToShowPage(promoShow.seriesId, promoShow.imageUrl, Promos, promoShow.page)
    }

    private fun onPostersItemClicked(position: Int, posters: ContentPostersList) {
        // position must be a valid index and the entry a ShowsItem, otherwise the lookup or cast
        // throws. The same holds in onShowsItemClicked.
        val id = (posters.list[position] as ShowsItem).id
        val headerTitle = (posters.list[position] as ShowsItem).title
        val imageUrl = (posters.list[position] as ShowsItem).imageUrl
        analyticsManager.sendTileInteractionEvent(
            creativeType = Posters,
            title = headerTitle
        )
        // Poster tiles carry no carousel page, so none is passed.
        navigateToShowPage(id, imageUrl, Posters, null)
    }

    private fun onShowsItemClicked(position: Int, shows: ContentShowsList) {
        val id = (shows.list[position] as ShowsItem).id
        val headerTitle = (shows.list[position] as ShowsItem).title
        val imageUrl = (shows.list[position] as ShowsItem).imageUrl
        analyticsManager.sendTileInteractionEvent(
            creativeType = Shows,
            title = headerTitle
        )
        navigateToShowPage(id, imageUrl, Shows, null)
    }

    private fun onUtilityItemClicked(position: Int, utilities: UtilityList) {
        // A null list or out-of-range position is ignored. A clip whose toPlaylistItem gives null
        // is also dropped, and types other than clip or show do nothing.
        utilities.list?.getOrNull(position)?.let { utilityItem ->
            when (utilityItem.type) {
                // A clip plays as a one-item playlist that keeps the utility belt's title and id,
                // starting at index 0.
                UTILITY_CLIP -> utilityItem.toPlaylistItem()?.let { playlistItem ->
                    val playlist = ContentVideoPlaylist(
                        headerTitle = utilities.headerTitle,
                        playlistId = utilities.playlistId,
                        list = listOf(playlistItem)
                    )
                    // When a casting manager exists, playback goes through the Belsario path.
                    // Otherwise the playlist is handed to the VOD screen. castingManager stays
                    // null until onViewCreated has run.
                    castingManager?.also {
                        launch {
                            viewModel.handleVideoClickBelsario(it, 0, playlist)
                        }
                    } ?: viewModel.createPlaylistToPlayOnVodActivity(0, playlist)
                }

                // Show utilities open the show page under the Utility creative type, with no
                // carousel page.
                UTILITY_SHOW -> {
                    val creativeType = Utility
                    analyticsManager.sendTileInteractionEvent(
                        creativeType = creativeType,
                        title = utilityItem.title
                    )
                    navigateToShowPage(
                        utilityItem.id,
                        utilityItem.imageUrl,
                        creativeType,
                        null
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The clicked position becomes the start index within the belt's playlist for either playback
     * method.
     */
    private fun onVideoItemClicked(position: Int, playlist: ContentVideoPlaylist) {
        castingManager?.also {
            launch {
                viewModel.handleVideoClickBelsario(it, position, playlist)
            }
        } ?: viewModel.createPlaylistToPlayOnVodActivity(position, playlist)
    }

    /**
     * Weather and nowcast tiles follow the same pattern: the Belsario handler when castingManager
     * exists, the plain handler otherwise.
     */
    override fun onForecastClicked(weatherWidget: WeatherWidget) {
        castingManager?.also {
            viewModel.onWeatherTileClickedBelsario(weatherWidget, it)
        } ?: viewModel.onWeatherTileClicked(weatherWidget)
    }

    override fun onNewsCastClicked(nowCastWidget: NowCastWidget) {
        castingManager?.also {
            viewModel.onNowcastTileClickedBelsario(nowCastWidget, it)
        } ?: viewModel.onNowcastTileClicked(nowCastWidget)
    }

    /**
     * Reads the latest MainViewState from the shared activity view model. If there is no alert
     * video, nothing happens.
     */
    private fun openLiveAlertVideo() {
        (mainActivityViewModel.viewState.value as MainViewState?)?.liveAlertInfo?.video?.let {
            castingManager?.also { belsario ->
                if (isBelsarioConnected())
                    viewModel.onAlertClickedBelsario(
                        it, belsario
                    ) else viewModel.playLiveAlertVideo(it)
            } ?: viewModel.playLiveAlertVideo(it)
        }
    }

    override fun onAlertClicked(alert: LiveAlertInfo, page: Int) {
        // Carousel alert clicks report the page with no title, unlike promo clicks.
        analyticsManager.sendCarouselInteractionEvent(page, null)
        castingManager?.also {
            if (isBelsarioConnected()) viewModel.onAlertClickedBelsario(
                alert.video, it
            ) else viewModel.playLiveAlertVideo(alert.video)
        } ?: viewModel.playLiveAlertVideo(alert.video)
    }

    internal fun resetSendScreenView(event: ResetSendScreenViewEvent) {
        Timber.tag(LOG_TAG).d("gav4 ${this::resetSendScreenView.name} ${event.isScreenViewEventSent}")
        // Lets the activity decide whether the next resume should send a screen view. true
        // suppresses it and false allows it.
        isScreenViewEventSent = event.isScreenViewEventSent
    }

    internal fun scrollToPlaylist(event: ScrollToPlaylistEvent) {
        Timber.tag(LOG_TAG).d("deeplink ${this::scrollToPlaylist.name}: $event")
        // scrollToContentPlaylist reports whether it could scroll now. On false, the event is
        // handed to scrollToPlaylistDelay on the io dispatcher.
        if (!viewBinding!!.playlistsRV.scrollToContentPlaylist(event)) {
            launch(dispatchers.io) {
                scrollToPlaylistDelay(this@OnDemandFragment, event)
            }
        }
    }

    internal fun scrollToVideoItem(event: ScrollToVideoItemEvent) {
        viewBinding!!.playlistsRV.scrollToContentVideo(event)
    }

    internal fun setToolbarAlpha(alpha: Float) {
        // Opacity is capped at 177 out of 255, so a scrollY of 50 gives alpha 50 and a scrollY of
        // 600 gives alpha 177. toInt truncates any fraction.
        val alphaV = if (alpha > 177f) 177f else alpha
        val newColor = ColorUtils.setAlphaComponent(
            ContextCompat.getColor(requireContext(), com.elnefen.feature_common.R.color.elnefen_background),
            alphaV.toInt()
        )
        (requireActivity() as MainActivity).binding.mainScreenToolbar.setBackgroundColor(newColor)
    }

    /**
     * Stops the refresh timer and carousel auto-scroll and hides the bar before the binding goes
     * away. The long-lived adapter is detached from the RecyclerView first, and viewBinding is
     * nulled before the base class runs.
     */
    override fun onDestroyView() {
        viewModel.stopUpdateScreenContentTimer()
        viewBinding!!.liveAlertBar.setVisible(false)
        viewBinding!!.carousel.stopAutoScroll()
        viewBinding!!.playlistsRV.adapter = null
        viewBinding = null
        super.onDestroyView()
    }

    //endregion

    //region Carousel

    private fun setupSwipeListener() {
        // Installs the same tap and swipe behaviour as onViewCreated again, replacing the earlier
        // listener. It is called each time a new live alert is shown.
        viewBinding!!.liveAlertBar.setOnTouchListener(object :
            OnSwipeTouchListener(requireContext()) {
            override fun onSwipeLeft() {
                doAnimationOutForAlertsBar {
                    didDismissAlert = true
                }
                didDismissAlert = true
            }

            override fun onClick() {
                openLiveAlertVideo()
            }
        })
    }

    /**
     * Runs the base empty-alert handling, then removes alert entries from the carousel. Both steps
     * are skipped when the fragment is not attached.
     */
    override fun onEmptyLiveAlertReceived() {
        if (isAdded) {
            super.onEmptyLiveAlertReceived()
            viewBinding!!.carousel.cleanupAlerts()
        }
    }

    /**
     * Handles every alert event on the ui dispatcher and returns the launched Job. Each attached
     * branch clears carousel alerts first. The three single-alert branches also need the user not
     * to have swiped the bar away, and the view model must allow alerts. Carousel alerts ignore
     * the swipe dismissal.
     */
    override fun onAlertEvent(event: AlertEvent) = launch(dispatchers.ui) {
        when (event) {
            is AlertEvent.EmptyLiveAlertReceived -> onEmptyLiveAlertReceived()

            is AlertEvent.NewLiveAlertReceived -> if (isAdded) {
                viewBinding!!.carousel.cleanupAlerts()
                if (!didDismissAlert && viewModel.shouldShowAlerts()) {
                    onNewLiveAlertReceived(
                        liveAlertInfo = event.liveAlertInfo,
                        shouldShowAnimation = event.shouldShowAnimation,
                        isDismissible = true
                    )
                    // Rebinds the bar's touch handling after the base class shows the new alert.
                    setupSwipeListener()
                }
            }

            is AlertEvent.UpdateLiveAlert -> if (isAdded) {
                viewBinding!!.carousel.cleanupAlerts()
                if (!didDismissAlert && viewModel.shouldShowAlerts()) {
                    onUpdateLiveAlert(
                        liveAlertInfo = event.liveAlertInfo,
                        isDismissible = true
                    )
                }
            }

            is AlertEvent.CheckIfAlertNeedsAVisibilityUpdate -> if (isAdded) {
                viewBinding!!.carousel.cleanupAlerts()
                if (!didDismissAlert && viewModel.shouldShowAlerts()) {
                    onCheckIfAlertNeedsAVisibilityUpdate(
                        liveAlertInfo = event.liveAlertInfo,
                        isDismissible = true
                    )
                }
            }

            is AlertEvent.NewCarouselAlertsReceived -> if (isAdded) {
                viewBinding!!.carousel.cleanupAlerts()
                if (viewModel.shouldShowAlerts()) {
                    displayAlerts(event.alerts)
                }
            }
        }
    }

    /**
     * Resets the bar through the base empty-alert handling first, then puts the alerts into the
     * carousel. This does nothing when the fragment is not attached.
     */
    override fun displayAlerts(alerts: List<LiveAlertInfo>) {
        if (isAdded) {
            super.onEmptyLiveAlertReceived()
            viewBinding!!.carousel.addAlerts(alerts)
        }
    }

    /**
     * Fed by carouselViewState. Adds non-alert items, which sit alongside the alerts managed
     * above.
     */
    internal fun updateCarouselContent(adapterObject: CarouselItem) {
        viewBinding!!.carousel.addNonAlerts(adapterObject)
    }

    //endregion

}
