/*
 * A callback chosen by factory: 0 reads arg as StationInfo, reports the click to the view model of
 * OnboardingSelectMarketActivity and closes its market bottom sheet. Any other value casts
 * receiver to String and arg to BrazeUser and returns UserJavascriptInterfaceBase.n's result.
 */
package com.elnefen.feature_onboarding.ui

import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.elnefen.feature_common.domain.ipman.model.StationInfo

class StationClickedLambda (
  private val receiver: Any,
  private val factory: Int
) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? = when (factory) {
    0 -> {
      val stationInfo = arg as StationInfo
      (receiver as OnboardingSelectMarketActivity).run {
        viewModel.onStationClicked(stationInfo)
        // With no bottom sheet set, the ?. skips dismiss and the click is still reported.
        marketBottomSheetDialog?.dismiss()
      }
      Unit
    }

    else -> UserJavascriptInterfaceBase.n(receiver as String, arg as BrazeUser)
  }
}
