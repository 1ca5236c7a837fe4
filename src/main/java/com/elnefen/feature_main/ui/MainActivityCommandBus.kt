/*
 * Holds a single `SingleLiveEvent` stream that carries `MainActivityCommand` values to observers.
 */
package com.elnefen.feature_main.ui

import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent

class MainActivityCommandBus {
    val commands = SingleLiveEvent<MainActivityCommand>()
}
