/*
 * A callback chosen by factory: 0 shows a short snackbar asking the user to pick a station on
 * OnboardingSelectMarketActivity and ignores arg. Any other value casts receiver to String and arg
 * to BrazeUser, calls UserJavascriptInterfaceBase.b with them and returns its result.
 */
package com.elnefen.feature_onboarding.ui

import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.android.material.snackbar.Snackbar
import com.elnefen.feature_onboarding.R

class SelectStationWarningLambda(
  private val receiver: Any,
  private val factory: Int,
) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? = when (factory) {
    0 -> (receiver as OnboardingSelectMarketActivity).run {
      Snackbar.make(binding.root, R.string.onboarding_need_to_select_station, Snackbar.LENGTH_SHORT).show()
    }
    else -> UserJavascriptInterfaceBase.b(receiver as String, arg as BrazeUser)
  }
}
