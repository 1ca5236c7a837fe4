/*
 * Function object that forwards each search screen state it receives to the activity's
 * handleViewState.
 */
package com.elnefen.feature_search.ui

import com.elnefen.feature_search.presentation.SearchScreenViewState

internal class SearchViewStateHandler(private val activity: SearchActivity) :
    (SearchScreenViewState) -> Unit {
    override fun invoke(state: SearchScreenViewState) {
        activity.handleViewState(state)
    }
}
