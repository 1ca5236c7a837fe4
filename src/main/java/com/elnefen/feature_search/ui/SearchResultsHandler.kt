/*
 * Function object that passes search results to the activity for display.
 */
package com.elnefen.feature_search.ui

internal class SearchResultsHandler(private val activity: SearchActivity) : (List<Any>) -> Unit {
    override fun invoke(results: List<Any>) {
        activity.showSearchResults(results)
    }
}
