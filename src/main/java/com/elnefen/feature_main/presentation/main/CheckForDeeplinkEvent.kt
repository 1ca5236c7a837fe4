package com.elnefen.feature_main.presentation.main

/**
 * A UI Event that triggers a check for an episode deeplink.
 */
class CheckForDeeplinkEvent
