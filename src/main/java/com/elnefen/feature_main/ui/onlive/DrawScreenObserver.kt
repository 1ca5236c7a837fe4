/*
 * Function-type observer that forwards each screen view state to the fragment's drawScreen for
 * rendering.
 */
package com.elnefen.feature_main.ui.onlive

import com.elnefen.feature_main.presentation.onlive.OnLiveScreenViewState

class DrawScreenObserver(private val fragment: OnLiveFragment) : (OnLiveScreenViewState) -> Unit {
    override fun invoke(p1: OnLiveScreenViewState) {
        fragment.drawScreen(p1)
    }

}
