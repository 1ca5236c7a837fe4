/*
 * Shows one live alert bar driven by events from a fragment-scoped LiveAlertBarViewModel, and
 * mirrors the current alert into an activity-scoped MainViewModel. onCreate registers the alerts
 * view model as a lifecycle observer. onViewCreated subscribes to its alertEvent stream, and
 * onAlertEvent routes each event on the UI dispatcher to a handler. Each handler records the alert
 * in the main view model, sets the bar texts and shows or hides the bar, optionally with slide-in
 * and slide-out animations guarded by two in-progress flags. Subclasses supply the bar view; until
 * they do, every bar call is skipped through safe calls, but the main view model is still updated.
 */
package com.elnefen.feature_main.framework

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.visible
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.framework.BaseFragment
import com.elnefen.feature_common.ui.alerts.AlertEvent
import com.elnefen.feature_common.ui.alerts.LiveAlertBarViewModel
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.R
import com.elnefen.feature_main.presentation.MainViewModel
import com.elnefen.feature_main.ui.alert.AlertBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class BaseAlertFragment : BaseFragment(), CoroutineScope {

    /**
     * Stays null until a subclass calls setupLiveAlertBar or sets liveAlertBar, both of which
     * write this same field.
     */
    private var alertBar: AlertBar? = null


    /**
     * Scoped to this fragment, so each fragment instance gets its own alert view model; the getter
     * below forces the lazy on first use.
     */
    private val alertsViewModelLazy = viewModel<LiveAlertBarViewModel>()
    val alertsViewModel: LiveAlertBarViewModel get() = alertsViewModelLazy.value

    /**
     * Scoped to the host activity, so the alert state written here is shared with the activity and
     * its other fragments.
     */
    private val mainViewModelLazy = activityViewModel<MainViewModel>()
    val mainActivityViewModel: MainViewModel get() = mainViewModelLazy.value

    /**
     * Registered in a property initializer, that is during construction, as the activity-result
     * API requires before the fragment is created; the callback copies a flag from the returned
     * intent into alertsViewModel.
     */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            StartActivityResultCallback(this))

    var liveAlertBar: AlertBar?
        get() = alertBar
        set(value) {
            alertBar = value
        }

    /**
     * Each flag is set in onAnimationStart and cleared in onAnimationEnd; while it is set, another
     * request in the same direction returns at once, and for a slide-out the caller's completion
     * block is dropped.
     */
    private var isAnimatingIn: Boolean = false
    private var isAnimatingOut: Boolean = false
    var didDismissAlert: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes the fragment lifecycle, not the view lifecycle, so the view model follows the
        // fragment from creation to destruction.
        lifecycle.addObserver(alertsViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle, so observation stops when the view is destroyed and resumes
        // on a new view; subclasses overriding this must call super or no alert events arrive.
        viewLifecycleOwner.doOnChange(alertsViewModel.alertEvent, ::onAlertEvent)
    }

    fun setupLiveAlertBar(liveAlertBinding: AlertBar?) {
        alertBar = liveAlertBinding
    }

    /**
     * Every branch passes isDismissible = false, so alerts raised through events are never
     * dismissible.
     */
    open fun onAlertEvent(event: AlertEvent): Job = launch(dispatchers.ui) {
        when (event) {
            is AlertEvent.EmptyLiveAlertReceived -> onEmptyLiveAlertReceived()
            is AlertEvent.NewLiveAlertReceived -> {
                onNewLiveAlertReceived(event.liveAlertInfo,
                    event.shouldShowAnimation,
                    false)
            }
            is AlertEvent.UpdateLiveAlert -> onUpdateLiveAlert(event.liveAlertInfo, false)
            is AlertEvent.CheckIfAlertNeedsAVisibilityUpdate -> {
                onCheckIfAlertNeedsAVisibilityUpdate(event.liveAlertInfo, false)
            }
            is AlertEvent.NewCarouselAlertsReceived -> {
                displayAlerts(event.alerts)
            }
        }
    }

    /**
     * Receives the list from NewCarouselAlertsReceived events; the single bar is left untouched.
     */
    open fun displayAlerts(alerts: List<LiveAlertInfo>) {
        // No-op by default; subclasses may display the alerts carousel.
    }

    /**
     * Shows the bar at once without animation, even if it was hidden.
     */
    fun onUpdateLiveAlert(liveAlertInfo: LiveAlertInfo, isDismissible: Boolean) {
        mainActivityViewModel.updateLiveAlertInfoState(liveAlertInfo)
        updateLiveAlertTexts(liveAlertInfo, isDismissible)
        alertBar?.visible = true
    }

    fun onCheckIfAlertNeedsAVisibilityUpdate(liveAlertInfo: LiveAlertInfo,
                                             isDismissible: Boolean,
    ) {
        mainActivityViewModel.updateLiveAlertInfoState(liveAlertInfo)
        updateLiveAlertTexts(liveAlertInfo, isDismissible)
        // Slides in only when a bar exists and is hidden; an already visible bar just gets the new
        // texts set above.
        if (alertBar != null && alertBar?.visible == false) {
            animateAlertBarIn()
            alertBar?.visible = true
        }
    }

    /**
     * Clears the shared alert state first; the bar is hidden only after the slide-out ends, and
     * only if it was visible.
     */
    open fun onEmptyLiveAlertReceived() {
        mainActivityViewModel.updateLiveAlertInfoState(null)
        if (alertBar?.visibility == View.VISIBLE) {
            doAnimationOutForAlertsBar {
                alertBar?.visible = false
            }
        }
    }

    /**
     * With animation and a visible bar, the old alert slides out, and only then are the texts
     * swapped and the new one slid in, so the old text stays shown while it leaves; with animation
     * and a hidden bar, it slides straight in; without animation, the texts change in place.
     */
    open fun onNewLiveAlertReceived(liveAlertInfo: LiveAlertInfo,
                                    shouldShowAnimation: Boolean,
                                    isDismissible: Boolean,
    ) {
        // Update main vm live alert info.
        mainActivityViewModel.updateLiveAlertInfoState(liveAlertInfo)
        if (shouldShowAnimation) {
            if (alertBar?.visible == true) {
                // This is gonna be triggered in case there is alert coming and there is one alert currently displayed
                doAnimationOutForAlertsBar {
                    updateLiveAlertTexts(liveAlertInfo, isDismissible)
                    animateAlertBarIn()
                    alertBar?.visible = true
                }
            } else {
                // Display new alert with animation
                updateLiveAlertTexts(liveAlertInfo, isDismissible)
                animateAlertBarIn()
                alertBar?.visible = true
            }
        } else {
            // Display new alert without animation
            updateLiveAlertTexts(liveAlertInfo, isDismissible)
            alertBar?.visible = true
        }
    }

    open fun updateLiveAlertTexts(liveAlertInfo: LiveAlertInfo, isDismissible: Boolean) {
        alertBar?.setTitleAndSubtitle(liveAlertInfo.title,
            liveAlertInfo.description,
            isDismissible)
    }

    /**
     * Plays R.anim.anim_right on the bar; visibility is left to callers, which set it to true
     * right after starting this.
     */
    fun animateAlertBarIn() {
        if (isAnimatingIn) return
        val startFromLeftToRightAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.anim_right)
        startFromLeftToRightAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimatingIn = true
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                isAnimatingIn = false
            }

        })

        // With no bar the animation never starts, so the listener never fires and isAnimatingIn
        // stays false.
        alertBar?.startAnimation(startFromLeftToRightAnimation)
    }

    fun doAnimationOutForAlertsBar(onAnimationEnd: () -> Unit) {
        if (isAnimatingOut) return
        Timber.tag(LOG_TAG).d("alert doAnimationOutForAlertsBar")
        // Plays R.anim.anim_left; the bar stays visible unless onAnimationEnd hides it.
        val startFromRightToLeftAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_left)
        startFromRightToLeftAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimatingOut = true
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                isAnimatingOut = false
                // The flag is cleared before the callback runs, so the callback can start another
                // slide-out.
                onAnimationEnd()
            }

        })

        alertBar?.startAnimation(startFromRightToLeftAnimation)
    }
}
