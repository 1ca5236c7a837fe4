/*
 * Lists what the view model posts to the alert bar: a new single alert with an animation choice, a
 * carousel list, a text update, a visibility check, or no alert.
 */
package com.elnefen.feature_common.ui.alerts

import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo

/**
 * Events emitted by the live alert bar.
 */
sealed interface AlertEvent {
  class NewLiveAlertReceived(val liveAlertInfo: LiveAlertInfo, val shouldShowAnimation: Boolean) : AlertEvent
  class NewCarouselAlertsReceived(val alerts: List<LiveAlertInfo>) : AlertEvent
  class UpdateLiveAlert(val liveAlertInfo: LiveAlertInfo) : AlertEvent
  class CheckIfAlertNeedsAVisibilityUpdate(val liveAlertInfo: LiveAlertInfo) : AlertEvent
  object EmptyLiveAlertReceived : AlertEvent
}
