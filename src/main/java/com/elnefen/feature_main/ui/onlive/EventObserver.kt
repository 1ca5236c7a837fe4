/*
 * Function-type observer that forwards each on-live screen event to the fragment's onEventReceived
 * handler.
 */
package com.elnefen.feature_main.ui.onlive

import com.elnefen.feature_main.presentation.onlive.OnLiveScreenEvent

class EventObserver(private val fragment: OnLiveFragment) : (OnLiveScreenEvent) -> Unit {
    override fun invoke(p1: OnLiveScreenEvent) {
        fragment.onEventReceived(p1)
    }

}
