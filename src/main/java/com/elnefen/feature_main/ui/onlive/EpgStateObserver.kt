/*
 * Function-type observer that passes each EPG view state to the fragment's onEpgStateChanged
 * handler.
 */
package com.elnefen.feature_main.ui.onlive

import com.elnefen.feature_main.epg.presentation.FullEpgViewModel.ViewState

class EpgStateObserver(private val fragment: OnLiveFragment) : (ViewState) -> Unit {
    override fun invoke(p1: ViewState) {
        fragment.onEpgStateChanged(p1)
    }
}
