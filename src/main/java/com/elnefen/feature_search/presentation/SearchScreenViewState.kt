/*
 * UI state of the search screen; by default nothing is loading.
 */
package com.elnefen.feature_search.presentation

data class SearchScreenViewState(
    val isLoading: Boolean = false
)
