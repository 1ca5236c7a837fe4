/*
 * Acts as a one-argument callback whose behaviour is picked by factory. With 0, it handles the
 * result of a notification permission request on OnboardingSelectMarketActivity. Any other value
 * reads arg as VODViewState and loads its playlist into VODActivity's player fragment. A receiver
 * or arg of the wrong type throws ClassCastException.
 */
package com.elnefen.feature_onboarding.ui

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_vod.presentation.VODViewState
import com.elnefen.feature_vod.ui.VODActivity
import timber.log.Timber

class PermissionAndVodContentLambda(
  private val receiver: BaseActivity,
  private val factory: Int
) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? = when (factory) {
    0 -> {
      // The cast only checks the type; the granted state is read again from
      // notificationPermissionHandler.isGranted().
      arg as Boolean
      (receiver as OnboardingSelectMarketActivity).run {
        shouldRequestPermission = false
        notificationPermissionHandler.apply {
          Timber.tag(this@run.LOG_TAG).d("Notification permission granted: ${isGranted()}")
          if (isGranted()) viewModel.notificationPermissionGranted()
        }
        // Runs whether or not the permission was granted, after the view model was told of a
        // grant.
        proceedAfterPermission()
      }
      Unit
    }

    else -> {
      val viewState = arg as VODViewState
      (receiver as VODActivity).run {
        playerFragment.loadContent(viewState.playlist)
      }
      Unit
    }
  }
}
