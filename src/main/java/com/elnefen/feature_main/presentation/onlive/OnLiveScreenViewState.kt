package com.elnefen.feature_main.presentation.onlive

/**
 * Default state is not loading and no Belsario connection.
 */
data class OnLiveScreenViewState(
    val isLoading: Boolean = false,
    val belsarioConnected: Boolean = false
)
