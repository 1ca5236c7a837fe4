/*
 * A function object that forwards each reset event to the fragment's resetSendScreenView.
 */
package com.elnefen.feature_main.ui.news

import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent

class ResetScreenViewFunction(private val NewsFragment: NewsFragment) : (ResetSendScreenViewEvent) -> Unit {
    override fun invoke(p1: ResetSendScreenViewEvent) {
        NewsFragment.resetSendScreenView(p1)
    }
}
