/*
 * Polls a use case for live alerts every minute while the screen is resumed, and turns each result
 * into one AlertEvent for the alert bar. onResume and onPause start and stop the countdown.
 * onStart and onStop set the started flag, which decides whether a new alert animates.
 * currentAlert keeps the last single alert so that each poll can compare against it.
 */
package com.elnefen.feature_common.ui.alerts

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.value
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.ui.alerts.AlertEvent.CheckIfAlertNeedsAVisibilityUpdate
import com.elnefen.feature_common.ui.alerts.AlertEvent.EmptyLiveAlertReceived
import com.elnefen.feature_common.ui.alerts.AlertEvent.NewCarouselAlertsReceived
import com.elnefen.feature_common.ui.alerts.AlertEvent.NewLiveAlertReceived
import com.elnefen.feature_common.ui.alerts.AlertEvent.UpdateLiveAlert
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import kotlinx.coroutines.launch

class LiveAlertBarViewModel(
  override val dispatchers: CoroutineDispatcherProvider,
  private val getLiveAlertInfo: GetLiveAlertInfo
) : BaseViewModel(), DefaultLifecycleObserver {

  val alertEvent = SingleLiveEvent<AlertEvent>()
  /**
   * Starts true, so a poll that finishes before any onStart still counts as visible and animates.
   */
  private var started = true
  private var currentAlert: LiveAlertInfo? = null
  val alerts: List<LiveAlertInfo> = arrayListOf()
  var counter = 0
  /**
   * While true, the next new single alert is posted without animation, and then this flag is
   * cleared.
   */
  var cancelAlertAnimationOnReturn = false

  // Polls for live alerts every 60 seconds while resumed.
  private val countdown = CountdownHelper(delayMs = 60000L, onTickAction = {
    checkIfThereIsLiveAlertInfo()
  })

  private fun checkIfThereIsLiveAlertInfo() {
    launch(dispatchers.ui) {
      when (val either = getLiveAlertInfo.execute(GaCategory.ALERTS, GaContentDiscovery.ALERTS)) {
        is Either.Right -> {
          handleLiveAlertSuccess(either.value)
        }
        is Either.Left -> {
          val error = either.getError()
          println("$LOG_TAG W: checkIfThereIsLiveAlertInfo Failure")
          error?.printStackTrace()
          // Any failure reaches the bar as no alert. This is set directly rather than posted
          // because the coroutine runs on the UI dispatcher.
          alertEvent.value = EmptyLiveAlertReceived
        }
      }
    }
  }

  private fun handleLiveAlertSuccess(value: List<LiveAlertInfo>) {
    when {
      value.isEmpty() -> alertEvent.postValue(EmptyLiveAlertReceived)
      // A single alert with a null or empty imageUrl takes the single-alert path. A lone alert
      // with a non-empty imageUrl goes to the carousel branch below.
      value.size == 1 && value.first().imageUrl.isNullOrEmpty() -> {
        val url = value.first().video.items.firstOrNull()
        when {
          // Compares by the url of the first video item. On the first poll, a null currentAlert
          // against a present url counts as new. If both are null, this branch is skipped.
          currentAlert?.alertVideoUrl != url?.url -> {
            if (started && !cancelAlertAnimationOnReturn) {
              alertEvent.postValue(NewLiveAlertReceived(value.first(), true))
            } else {
              // Reached when the screen is stopped or the cancel flag is set. The alert still
              // shows, but without animation.
              alertEvent.postValue(NewLiveAlertReceived(value.first(), false))
              cancelAlertAnimationOnReturn = false
            }
          }
          // Same video and the same four text fields means nothing visible changed. currentAlert
          // is refreshed, and the method returns early.
          currentAlert?.title == value.first().title &&
              currentAlert?.long_title == value.first().long_title &&
              currentAlert?.description == value.first().description &&
              currentAlert?.titleEyebrow == value.first().titleEyebrow -> {
            alertEvent.postValue(CheckIfAlertNeedsAVisibilityUpdate(value.first()))
            currentAlert = value.first()
            return
          }
          else -> {
            // Same video but different text is sent as an in-place update.
            alertEvent.postValue(UpdateLiveAlert(value.first()))
          }
        }
        currentAlert = value.first()
      }
      // Also catches lists of several alerts, including ones whose first alert has no image.
      value.size > 1 || value.firstOrNull()?.imageUrl != null -> {
        alertEvent.postValue(NewCarouselAlertsReceived(value))
      }
    }
  }

  override fun onResume(owner: LifecycleOwner) {
    countdown.start()
  }

  override fun onPause(owner: LifecycleOwner) {
    countdown.stop()
  }

  override fun onStart(owner: LifecycleOwner) {
    started = true
  }

  /**
   * A poll already in flight that finishes after this posts any new alert without animation.
   */
  override fun onStop(owner: LifecycleOwner) {
    started = false
  }
}
