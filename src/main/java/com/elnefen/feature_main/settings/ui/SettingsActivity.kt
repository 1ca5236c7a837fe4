/*
 * Shows the settings screen, turns its row taps into view-model calls, and acts on the events the
 * view model sends back. The layout is inflated in onCreate and released in onDestroy. onResume
 * sets the click listeners, subscribes to the event and view-state streams, and sends one
 * screen-view analytics event per instance. Events go through handleEvent, which opens station
 * selection through the navigator, opens a browser, writes a feedback email with device and
 * account details, or shows a toast. View-state updates rewrite the additional-info and
 * user-status text.
 */
package com.elnefen.feature_main.settings.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.utils.browse
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.R
import com.elnefen.feature_main.databinding.ActivitySettingsBinding
import com.elnefen.feature_main.settings.presentation.SettingsViewModel
import com.elnefen.videodomain.playlist.analytics.ScreenName
import java.time.Year
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@ExperimentalCoroutinesApi
class SettingsActivity: BaseActivity() {

    /**
     * Non-null only between onCreate and onDestroy; the !! uses in onResume and in the view-state
     * callback depend on that window.
     */
    private var binding: ActivitySettingsBinding? = null

    val viewModel: SettingsViewModel by viewModel()

    val analyticsManager: AnalyticsGlobalManager by inject()
    // Track if we've already sent the view event
    private var screenViewSent = false

    /**
     * Resolved from Koin on first use, with this activity passed as the injection parameter, and
     * then reused.
     */
    private val navigator: SettingsNavigator by lazy {
        get(parameters = { parametersOf(this) })
    }

    /**
     * Handles one view-model event per call by running the matching UI action; it receives events
     * through the doOnChange subscription set up in onResume.
     */
    private fun handleEvent(event: SettingsViewModel.Event) {
        when(event) {
            is SettingsViewModel.Event.DisplayStationSelection -> {
                navigator.openStationSelection()
            }
            is SettingsViewModel.Event.OpenBrowser -> {
                // A blank URL is dropped without any message instead of being passed to browse.
                if (event.url.isNotBlank()) {
                    browse(event.url, true)
                }
            }
            is SettingsViewModel.Event.SendEmail -> {
                with(event.feedbackInfo) {
                    val addr = arrayOf(feedbackEmail)
                    val subject = getString(R.string.email_subject)
                    val device = getString(R.string.email_device, deviceInfo.deviceName)
                    val os = getString(R.string.email_operating_system)

                    val version = getString(
                        R.string.email_operating_system_version,
                        deviceInfo.operatingSystemVersion,
                        deviceInfo.operatingSystemApiVersion
                    )
                    val appVersionCode = getString(
                        R.string.email_app_version,
                        deviceInfo.appVersionName,
                        "80057",
                        dmaCode.toString()
                    )
                    // The station name is upper-cased before formatting, so a station named abc
                    // appears as ABC.
                    val channel = getString(R.string.email_current_channel, stationName.uppercase())

                    val braze = getString(R.string.email_braze_id, userInfo.brazeId)
                    // The body opens with two blank lines and a dashed rule so the sender writes
                    // above the diagnostic block; each detail line then ends with a newline.
                    var message = "\n\n-----------------\n"
                    message += device + "\n"
                    message += os + "\n"
                    message += version + "\n"
                    message += appVersionCode + "\n"
                    message += channel + "\n"
                    message += braze + "\n"

                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.type = "message/rfc822"
                    // ACTION_SENDTO with a mailto: URI limits handlers to apps that accept mailto
                    // links; the recipients come from EXTRA_EMAIL as an array.
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, addr)
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, message)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // This sends a wrapped intent that is filtered to only show email apps
                    val appChooserTitle = getString(R.string.email_app_chooser_title)
                    startActivity(Intent.createChooser(intent, appChooserTitle))
                }
            }
            is SettingsViewModel.Event.DisplayActionNotImplemented -> {
                Toast.makeText(this, com.elnefen.feature_common.R.string.action_not_implemented, Toast.LENGTH_SHORT).show()
            }
            is SettingsViewModel.Event.DisplayError -> {
                Toast.makeText(this, R.string.settings_click_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the listeners are set again each time the screen comes back to
        // the foreground.
        with(binding!!) {
            appbarBackArrow.setOnClickListener { finish() }
            tvSendFeedback.setOnClickListener { viewModel.sendFeedbackClicked() }
            tvChangeLocation.setOnClickListener { viewModel.changeLocationClicked() }
            tvPrivacyNotice.setOnClickListener { viewModel.privacyNoticeClicked() }
            tvTermsOfUse.setOnClickListener { viewModel.termsOfUseClicked() }
            tvCaliforniaPrivacy.setOnClickListener { viewModel.californiaPrivacyClicked() }
            tvInterestBasedAds.setOnClickListener { viewModel.interestBasedAdsClicked() }


            doOnChange(viewModel.events, ::handleEvent)
            doOnChange(viewModel.viewState) {
                // The year is read on each view-state update, so the text shows the current year
                // at the moment the state arrives.
                binding!!.tvAdditionalInfo.text = getString(
                    R.string.settings_additional_info,
                    Year.now().value.toString(),
                    "8.0.57",
                    "80057",
                    it.currentMetroCode.toString()
                )
                // isReturningUser picks one of the two user-status strings.
                binding!!.tvUserStatus.setText(
                    if (it.isReturningUser) R.string.settings_returning_user else R.string.settings_new_user
                )
            }

            // The flag belongs to the instance, so a recreated activity starts at false and
            // reports the view again.
            if (!screenViewSent) {
                analyticsManager.sendScreenViewEvent(ScreenName.SETTINGS.gaValue)
                screenViewSent = true
            }

        }

    }
    companion object {
        /**
         * Creates an explicit intent for this screen; callers supply the context and start it.
         */
        fun buildIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }
}
