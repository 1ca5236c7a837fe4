/*
 * Shows the splash layout, reports its visibility to SplashViewModel and reacts to its output.
 * onStart begins the decision and onStop cancels it, so leaving the screen halts pending market
 * loading. View state toggles the spinner, and each event navigates onward and then closes this
 * activity.
 */
package com.elnefen.feature_splash.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_splash.databinding.ActivitySplashBinding
import com.elnefen.feature_splash.presentation.SplashViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashActivity : BaseActivity() {

    lateinit var binding: ActivitySplashBinding

    companion object {
        /**
         * Stores uriPath under the landing_screen extra, which handleEvents later passes to zip
         * entry. The default is an empty string, not null.
         */
        fun buildIntent(context: Context, uriPath: String? = "") =
            Intent(context, SplashActivity::class.java).putExtra("landing_screen", uriPath)
    }

    private val viewModel: SplashViewModel by viewModel()
    /**
     * The navigator receives this activity as its injection parameter.
     */
    private val navigator: SplashNavigator by inject { parametersOf(this@SplashActivity) }

    internal fun handleEvents(events: SplashEvents) {
        when (events) {
            is SplashEvents.OpenMainScreen -> {
                navigator.openMainScreenFromSplash()
                finish()
            }
            is SplashEvents.OpenZipEntryScreen -> {
                // getStringExtra returns null if the activity was started without the extra.
                navigator.openOnboardingZipEntryScreen(intent.getStringExtra("landing_screen"))
                finish()
            }
        }
    }

    private fun onViewStateChanged(state: SplashViewModel.ViewState) {
        binding.splashLoadingSpinner.setVisible(state.isLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are registered here, before onStart triggers the view model's work.
        doOnChange(viewModel.events, this::handleEvents)
        doOnChange(viewModel.viewState, this::onViewStateChanged)
    }

    override fun onStart() {
        // This runs on every start, so returning from the background restarts the decision.
        viewModel.onSplashShown()
        super.onStart()
    }

    override fun onStop() {
        viewModel.onSplashGone()
        super.onStop()
    }
}
