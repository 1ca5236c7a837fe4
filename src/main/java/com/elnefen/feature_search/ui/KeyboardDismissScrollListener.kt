package com.elnefen.feature_search.ui

import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.utils.hideKeyboard

/**
 * Hides the keyboard as soon as the user drags the results list.
 */
class KeyboardDismissScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only a user drag hides the keyboard. Settling after a fling and scrolls started by code
        // leave it open.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.hideKeyboard()
        }
    }
}
