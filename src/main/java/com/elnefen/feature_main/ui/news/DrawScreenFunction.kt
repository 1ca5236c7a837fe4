/*
 * A function object that forwards each news view state to the fragment's drawScreen.
 */
package com.elnefen.feature_main.ui.news

import com.elnefen.feature_main.presentation.news.NewsScreenViewState

class DrawScreenFunction(private val NewsFragment: NewsFragment) : (NewsScreenViewState) -> Unit {
    override fun invoke(p1: NewsScreenViewState) {
        NewsFragment.drawScreen(p1)
    }
}
