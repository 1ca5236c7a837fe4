/*
 * Function-type observer that hands each reset-send-screen view event to the fragment's
 * resetSendScreenView method.
 */
package com.elnefen.feature_main.ui.onlive

import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent

class ResetSendScreenObserver(private val fragment: OnLiveFragment) : (ResetSendScreenViewEvent) -> Unit {
    override fun invoke(p1: ResetSendScreenViewEvent) {
        fragment.resetSendScreenView(p1)
    }

}
