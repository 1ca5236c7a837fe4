/*
 * Holds the main screen's state: it loads station resources and disabled-view settings at startup,
 * then asks the UI to check for a deeplink and starts a 60-second timer. Each timer tick refetches
 * the FAST video schedule, and the bottom-nav live indicator changes only when the currently
 * playing program's title changes. The remaining public methods turn UI actions into one-shot
 * SingleLiveEvent emissions or LiveData updates. The init block fixes the order: resources first,
 * then disabled views, the deeplink check, and the timer.
 */
package com.elnefen.feature_main.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.makeSafe
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.model.HomeScreenVideoData
import com.elnefen.feature_common.domain.playlists.HideSearchEvent
import com.elnefen.feature_common.domain.playlists.ScrollToPlaylistEvent
import com.elnefen.feature_common.domain.playlists.ScrollToVideoItemEvent
import com.elnefen.feature_common.domain.belsario.BelsarioClickedCastEventReceive
import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_common.utils.isLiveEpgItem
import com.elnefen.feature_main.R
import com.elnefen.feature_main.domain.GetDisabledViews
import com.elnefen.feature_main.domain.GetStationResources
import com.elnefen.feature_main.domain.epg.filterOutdatedItems
import com.elnefen.feature_main.domain.epg.getCurrentlyPlayingItem
import com.elnefen.feature_main.domain.model.DisabledViews
import com.elnefen.feature_main.domain.model.StationResources
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.presentation.main.BottomNavState
import com.elnefen.feature_main.presentation.main.CheckForDeeplinkEvent
import com.elnefen.feature_main.presentation.main.MainViewState
import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.frequency.EpgItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val getStationResources: GetStationResources,
    private val getDisabledViews: GetDisabledViews,
    private val getSelectedMarket: GetSelectedMarket,
    internal val getVideoData: GetOnLiveScreenVideoData,
    private val analytics: AnalyticsGlobalManager
) : BaseViewModel() {

  /**
   * Starts from a default StationResources so observers get a value before loading ends; only a
   * successful fetch replaces it.
   */
  internal val mutableStationResources = MutableLiveData(StationResources())
  val stationResources: LiveData<StationResources> = mutableStationResources

  /**
   * Starts from a default DisabledViews, and a failed fetch resets it to that default instead of
   * keeping the old value.
   */
  internal val mutableDisabledViews = MutableLiveData(DisabledViews())
  val disabledViews: LiveData<DisabledViews> = mutableDisabledViews

  private val mutableBottomNavState = MutableLiveData(BottomNavState())
  val bottomNavState: LiveData<BottomNavState> = mutableBottomNavState

  /**
   * The last program pushed to the bottom nav. It stays null until the first successful fetch, so
   * that first fetch always posts a state.
   */
  private var currentEpgItem: EpgItem? = null

  val homeTabScrollToItemEvent = SingleLiveEvent<ScrollToVideoItemEvent>()

  val homeTabScrollToPlaylistEvent = SingleLiveEvent<ScrollToPlaylistEvent>()

  val hideSearchEvent = SingleLiveEvent<HideSearchEvent>()

  val belsarioReceiveEvent = SingleLiveEvent<BelsarioClickedCastEventReceive>()

  val belsarioConnectEvent = SingleLiveEvent<BelsarioConnectEvent>()

  val resetSendScreenViewEvent = SingleLiveEvent<ResetSendScreenViewEvent>()

  /**
   * Carries a navigation menu id chosen by redirectDeepLink.
   */
  val landingTabEvent = SingleLiveEvent<Int>()

  private val mutableViewState = MutableLiveData(MainViewState())
  val viewState: LiveData<MainViewState>
    get() = mutableViewState

  val checkForDeeplinkEvents = SingleLiveEvent<CheckForDeeplinkEvent>()

  /**
   * Calls fetchDataForBottomNav as its tick action after a 60_000 ms delay; startLiveUpdateTimer
   * and stopLiveUpdateTimer control it.
   */
  private val liveUpdateTimer = CountdownHelper(
      delayMs = 60_000L,
      onTickAction = { fetchDataForBottomNav() }
  )

  init {
    analytics.trackHomepageLanding()
    // These steps run one after another in a single coroutine, so both LiveData values are already
    // set on the UI dispatcher before CheckForDeeplinkEvent is posted.
    launch {
      loadStationResources()
      updateDisabledViews()
      checkForDeeplink()
      startLiveUpdateTimer()
    }
  }

  private fun checkForDeeplink() {
    checkForDeeplinkEvents.postValue(CheckForDeeplinkEvent())
  }

  internal suspend fun loadStationResources() {
    val resources = getStationResources.execute()
    withContext(dispatchers.ui) {
      // A Left result is ignored, so the previous resources stay in place.
      resources.rightOrNull()?.let { mutableStationResources.value = it }
    }
  }

  internal suspend fun updateDisabledViews() {
    val disabledViews = getDisabledViews.execute().rightOrNull() ?: DisabledViews()
    withContext(dispatchers.ui) {
      mutableDisabledViews.value = disabledViews
    }
  }

  private fun fetchDataForBottomNav() {
    launch { fetchVideoData() }
  }

  private suspend fun fetchVideoData() {
    withContext(dispatchers.ui) {
      // The fetch and onFetchedData both run inside the UI dispatcher context.
      when (val data = getVideoData.execute(GaCategory.FAST, GaContentDiscovery.FAST)) {
        is Either.Right -> onFetchedData(data.b)
        is Either.Left -> Timber.tag(TAG).w(data.a, "fetchVideoForTab Failure")
      }
    }
  }

  internal fun onFetchedData(data: HomeScreenVideoData) {
    // Outdated items are filtered out before the currently playing item is searched for.
    val items = data.schedule?.items?.filterOutdatedItems()
        .makeSafe()

    // With no schedule or no current item, this returns without changing state, so the indicator
    // keeps its last value.
    val currentEpgItem = data.schedule?.copy(items = items)?.items
        ?.getCurrentlyPlayingItem()
        ?: return

    // Compares titles only, so a new program with the same title as the previous one does not
    // refresh the indicator.
    if (currentEpgItem.title == this.currentEpgItem?.title) {
      // Auto update triggered, but no new program in the pipeline, skipping
      return
    }

    val showLiveIndicator = isLiveEpgItem(currentEpgItem)

    // Recorded before the state is posted, so the next tick compares against this program.
    this.currentEpgItem = currentEpgItem
    launch(dispatchers.ui) {
      mutableBottomNavState.value = BottomNavState(
          isLive = showLiveIndicator
      )
    }
  }

  fun scrollToVideoItem(playlistName: String, contentId: String) {
    val event = ScrollToVideoItemEvent(playlistName, contentId)
    homeTabScrollToItemEvent.postValue(event)
  }

  fun hideSearch() {
    val event = HideSearchEvent()
    hideSearchEvent.postValue(event)
  }

  fun belsarioConnectEvent(connected: Boolean) {
    belsarioConnectEvent.postValue(BelsarioConnectEvent(connected))
  }

  fun redirectDeepLink(route: Int?) {
    val market = getSelectedMarket.execute()
    Timber.tag(TAG).d("redirectDeepLink route: $route")

    // Branches are checked in order. A national market with route 0 goes to the Shows tab, even
    // though a non-null route would also match the next branch. A market without news and route
    // navigation_news goes to On Live. A null route or null market goes to On Demand. Because
    // setValue is used, this must be called on the main thread.
    landingTabEvent.value = when {
      // National stations land on the Shows tab for route 0
      market?.isNational == true && route == 0 -> R.id.navigation_showsTab
      route != null && market != null -> {
        if (!market.containsNews && route == R.id.navigation_news) {
          // Stations without news fall back to the On Live tab
          Timber.tag(TAG).d("redirectDeepLink news but no news tab for station")
          R.id.navigation_onlive
        } else {
          Timber.tag(TAG).d("redirectDeepLink redirect $route")
          route
        }
      }
      else -> {
        Timber.tag(TAG).d("redirectDeepLink route or market is null")
        R.id.navigation_ondemand
      }
    }
  }

  fun resetSendScreenView(isScreenViewEventSent: Boolean) {
    resetSendScreenViewEvent.postValue(ResetSendScreenViewEvent(isScreenViewEventSent))
  }

  fun startLiveUpdateTimer() {
    liveUpdateTimer.start()
  }

  fun stopLiveUpdateTimer() {
    liveUpdateTimer.stop()
  }

  fun updateLiveAlertInfoState(liveAlertInfo: LiveAlertInfo?) {
    // Copies the current state, so only liveAlertInfo changes; postValue lets callers on any
    // thread update it.
    mutableViewState.postValue(mutableViewState.value?.copy(liveAlertInfo = liveAlertInfo))
  }

  companion object {
    private const val TAG = "MainViewModel"
  }
}
