/*
 * On each layout pass, guesses whether the soft keyboard is open from how much of the window is
 * hidden, adding a keyboard-dismiss scroll listener to the results list if so and clearing its
 * scroll listeners otherwise.
 */
package com.elnefen.feature_search.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(
    private val view: View,
    private val activity: SearchActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        Rect().also { view.getWindowVisibleDisplayFrame(it) }.also { visibleFrame ->
            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - visibleFrame.bottom
            // With integer division, a root 1800 px tall and a visible bottom of 1000 give 800 >
            // 600, so the keyboard counts as shown.
            val isKeyboardVisible = keypadHeight > screenHeight / KEYBOARD_VISIBILITY_THRESHOLD

            // Add or remove the KeyboardDismissScrollListener based on keyboard visibility
            if (isKeyboardVisible) {
                activity.binding.searchResultsRV.addOnScrollListener(KeyboardDismissScrollListener())
            } else {
                activity.binding.searchResultsRV.clearOnScrollListeners()
            }
        }
    }
}
