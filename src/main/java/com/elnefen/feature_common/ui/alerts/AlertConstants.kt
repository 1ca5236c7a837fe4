/*
 * Declares one string constant whose value spells the view model's cancelAlertAnimationOnReturn
 * field name.
 */
package com.elnefen.feature_common.ui.alerts

const val CANCEL_ALERT_ANIMATION_ON_RETURN = "cancelAlertAnimationOnReturn"
