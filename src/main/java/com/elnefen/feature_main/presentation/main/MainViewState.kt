/*
 * Holds the main screen state, where a null liveAlertInfo means no live alert information is
 * present.
 */
package com.elnefen.feature_main.presentation.main

import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo

data class MainViewState(
    val liveAlertInfo: LiveAlertInfo? = null
)
