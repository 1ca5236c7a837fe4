/*
 * Collects a zip code during onboarding, hands it to OnboardingZipViewModel, and reacts to the
 * view model's events by navigating, showing errors, asking for coarse location permission or
 * launching a location-settings resolution. onCreate wires the Next button and the keyboard Done
 * action to submitZip, then subscribes to events and view state before calling initView. The
 * paused flag, kept by onPause and onResume, makes the permission prompt wait for the activity to
 * be in the foreground. The optional landing_screen extra set by buildIntent is passed unchanged
 * to the markets screen.
 */
package com.elnefen.feature_onboarding.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.waitUntilIsFalse
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.utils.PermissionHandler
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_common.utils.hideKeyboard
import com.elnefen.feature_onboarding.R
import com.elnefen.feature_onboarding.databinding.ActivityOnboardingZipEntryBinding
import com.elnefen.feature_onboarding.presentation.OnboardingZipViewModel
import com.elnefen.feature_onboarding.presentation.OnboardingZipViewModel.Event
import com.elnefen.feature_onboarding.presentation.OnboardingZipViewModel.ViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Activity for entering zip code during onboarding.
 */
class OnboardingZipActivity : BaseActivity() {

    /******************************************************************
     * region creation
     ******************************************************************/

    companion object {
        /**
         * uri may be null; it is stored under "landing_screen", the same key handleEvent reads
         * back when opening the markets screen.
         */
        fun buildIntent(context: Context, uri: String?): Intent {
            return Intent(context, OnboardingZipActivity::class.java).putExtra("landing_screen", uri)
        }
    }

    /******************************************************************
     * endregion
     *
     * region view and dependencies
     ******************************************************************/

    private val viewModel: OnboardingZipViewModel by viewModel()

    /**
     * Koin builds the navigator with this activity passed in as its parameter.
     */
    private val navigator: OnboardingNavigator by inject { parametersOf(this) }

    /**
     * Assigned in onCreate before any listener or observer is registered, so every handler below
     * can use it.
     */
    private lateinit var binding: ActivityOnboardingZipEntryBinding

    /**
     * Created with this activity as a field initializer, and asks for coarse location only.
     */
    private val locationPermissionHandler = PermissionHandler(this, ACCESS_COARSE_LOCATION)

    /**
     * Declared as a field because registerForActivityResult must be called before the activity is
     * started; results go to onLocationErrorFixResult.
     */
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { onLocationErrorFixResult(it) }

    /******************************************************************
     * endregion
     *
     * region lifecycle
     ******************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingZipEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.zipScreenNextBt.setOnClickListener { submitZip() }
        // Returning true consumes only the Done action; any other action returns false and keeps
        // its default handling.
        binding.zipScreenEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitZip()
                true
            } else {
                false
            }
        }
        // Both observers are registered before initView runs, so the view model is started only
        // once something is listening.
        doOnChange(viewModel.events, ::handleEvent)
        doOnChange(viewModel.viewState, ::handleViewState)
        viewModel.initView()
    }

    /**
     * A boolean that tracks whether the onboard activity is paused or resumed
     */
    private var paused = true

    /**
     * Starts true, so a permission request waits until the first onResume.
     */
    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    /******************************************************************
     * endregion
     *
     * region private methods
     ******************************************************************/

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.GoToNextScreen -> {
                // Unlike OpenStationMatchingScreen, this branch does not finish, so the zip screen
                // stays in the back stack.
                navigator.openOnboardingSelectMarketsScreen(
                    event.zip,
                    intent.getStringExtra("landing_screen")
                )
            }
            is Event.CouldNotFindCoordinatesForZip -> {
                // Nothing in this activity hides the snippet again once it is shown.
                binding.zipErrorSnippet.root.visibility = View.VISIBLE
            }
            is Event.SubmittedInvalidZip -> {
                Snackbar.make(binding.root, R.string.onboarding_invalid_zip, Snackbar.LENGTH_LONG).show()
            }
            is Event.AskForLocationPermission -> {
                launch {
                    // Waits on paused with a limit of 2000, then sends analytics, pauses 500 ms,
                    // and requests only if no permission dialog is already showing, so a second
                    // prompt is not stacked. The grant result goes back to the view model.
                    waitUntilIsFalse(2000) { paused }
                    viewModel.sendAnalyticsOnLocationPermissionPopUp()
                    delay(500L)
                    if (!locationPermissionHandler.isDialogShowing()) {
                        locationPermissionHandler.requestPermission {
                            viewModel.onLocationPermissionRequestFinished(it)
                        }
                    }
                }
            }
            is Event.TryToResolveLocationError -> {
                // The error's resolution is wrapped for the launcher; the user's answer comes back
                // through locationSettingsLauncher to onLocationErrorFixResult.
                val intentSenderRequest = IntentSenderRequest.Builder(event.cause.resolution).build()
                locationSettingsLauncher.launch(intentSenderRequest)
            }
            is Event.OpenStationMatchingScreen -> {
                navigator.openOnboardingSelectMarketsScreen(
                    event.location,
                    intent.getStringExtra("landing_screen")
                )

                // The screen is closed after navigation, so back does not return to zip entry.
                finish()
            }
        }
    }

    internal fun handleViewState(viewState: ViewState) {
        // The spinner is shown only while isLoading is true; otherwise GONE also frees its layout
        // space.
        binding.loadingSpinner.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE
    }

    private fun onLocationErrorFixResult(result: ActivityResult) {
        // RESULT_OK means the settings change was accepted, which repeats the same wait,
        // analytics, delay and request sequence used for AskForLocationPermission.
        if (result.resultCode == Activity.RESULT_OK) {
            // All required changes were successfully made
            Timber.tag(LOG_TAG).d("User fixed the location settings.")
            launch {
                waitUntilIsFalse(2000) { paused }
                viewModel.sendAnalyticsOnLocationPermissionPopUp()
                delay(500L)
                if (!locationPermissionHandler.isDialogShowing()) {
                    locationPermissionHandler.requestPermission {
                        viewModel.onLocationPermissionRequestFinished(it)
                    }
                }
            }
        } else {
            // On any other result code the view model is not told; only a log line is written.
            Timber.tag(LOG_TAG).d("User did not fix the location settings.")
        }
    }

    fun submitZip() {
        // Surrounding whitespace is trimmed before the view model checks the zip, which may answer
        // with SubmittedInvalidZip.
        viewModel.submittedZipCode(binding.zipScreenEditText.text.toString().trim())
        // The keyboard is hidden whether or not the zip turns out valid.
        binding.zipScreenEditText.hideKeyboard()
    }

    /******************************************************************
     * endregion
     ******************************************************************/
}
