package com.elnefen.feature_main.presentation.main

/**
 * A ScreenEvent that communicates the state update for whether a ScreenViewEvent
 * was sent or not.
 */
class ResetSendScreenViewEvent(val isScreenViewEventSent: Boolean)
