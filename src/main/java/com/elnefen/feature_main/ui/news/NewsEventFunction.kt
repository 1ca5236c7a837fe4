/*
 * A function object that forwards each news screen event to the fragment's onNewsEventReceived.
 */
package com.elnefen.feature_main.ui.news

import com.elnefen.feature_main.presentation.news.NewsScreenEvent

class NewsEventFunction(private val NewsFragment: NewsFragment) : (NewsScreenEvent) -> Unit {
    override fun invoke(p1: NewsScreenEvent) {
        NewsFragment.onNewsEventReceived(p1)
    }
}
