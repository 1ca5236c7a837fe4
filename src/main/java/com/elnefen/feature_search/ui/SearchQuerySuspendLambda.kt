/*
 * Suspend wrapper that forwards a search query to the activity's view model.
 */
package com.elnefen.feature_search.ui

internal class SearchQuerySuspendLambda(private val activity: SearchActivity) {
    suspend fun invoke(query: String) {
        activity.viewModel.fetchSearchResults(query)
    }
}
