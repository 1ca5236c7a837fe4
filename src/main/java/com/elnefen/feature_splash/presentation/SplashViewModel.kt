/*
 * Decides, once the splash is shown, whether to start the saved market and open the main screen or
 * send the user to zip entry. onSplashShown launches this work and onSplashGone cancels it.
 * Results reach the screen only through viewState and events.
 */
package com.elnefen.feature_splash.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_splash.ui.SplashEvents
import com.elnefen.feature_splash.usecases.StartMarket
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val getSelectedMarket: GetSelectedMarket,
    private val startMarket: StartMarket,
    private val splashTime: Long = 1500
) : BaseViewModel() {
    /**
     * Holds the running decision. Each show cancels the previous one, so only one decision runs at
     * a time.
     */
    private var splashJob: Job? = null

    data class ViewState(val isLoading: Boolean)

    private val mutableViewState = MutableLiveData(ViewState(false))
    val viewState: LiveData<ViewState> = mutableViewState

    val events = SingleLiveEvent<SplashEvents>()

    private suspend fun decideWhetherToLaunchMainOrOnboarding() {
        // Without a selected market the onboarding flow is shown, otherwise the main screen.
        val market = getSelectedMarket.execute()

        if (market != null) {
            loadMarketDataAndGoToMain(market)
        } else {
            events.value = SplashEvents.OpenZipEntryScreen
        }
    }

    private suspend fun loadMarketDataAndGoToMain(market: Market) {
        // Switches to the ui dispatcher because LiveData values must be set on the main thread.
        withContext(dispatchers.ui) {
            try {
                // The loading spinner stays visible while the market is being started.
                mutableViewState.value = ViewState(true)
                // splashTime (1500 by default) is passed through here. If this throws or the job
                // is cancelled, OpenMainScreen is never sent.
                startMarket.execute(market, splashTime)
                events.value = SplashEvents.OpenMainScreen
            } finally {
                mutableViewState.value = ViewState(false)
            }
        }
    }

    fun onSplashGone() {
        splashJob?.cancel()
        splashJob = null
    }

    fun onSplashShown() {
        // Clears any earlier job first, so a repeated start does not run two decisions side by
        // side.
        splashJob?.cancel()
        splashJob = null
        // Run all initialization code in the main thread scope
        splashJob = launch(dispatchers.ui) { decideWhetherToLaunchMainOrOnboarding() }
    }
}
