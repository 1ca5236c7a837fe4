package com.elnefen.feature_main.framework

import com.elnefen.feature_common.ui.alerts.AlertEvent

/**
 * Forwards received alert events to the given fragment's onAlertEvent().
 */
class AlertEventReceiver(private val receiver: BaseAlertFragment) : (AlertEvent) -> Unit {
  /**
   * Being a plain function type, an instance can be passed wherever an (AlertEvent) -> Unit
   * listener is expected.
   */
  override fun invoke(event: AlertEvent) {
    receiver.onAlertEvent(event)
  }
}
