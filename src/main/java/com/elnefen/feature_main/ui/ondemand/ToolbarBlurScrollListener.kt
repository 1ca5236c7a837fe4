/*
 * Links scroll position to toolbar styling: alpha grows with scroll offset, and blur is on
 * whenever the view has left the top.
 */
package com.elnefen.feature_main.ui.ondemand

import android.view.View
import com.elnefen.feature_main.ui.MainActivity

class ToolbarBlurScrollListener(private val fragment: OnDemandFragment) :
    View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // For example, scrollY 50 gives alpha 5.0. The blur turns off only at exactly scrollY 0.
        fragment.setToolbarAlpha(scrollY / TOOLBAR_BLUR_ALPHA_DIVISOR)
        (fragment.requireActivity() as MainActivity).toolbar.toolbarBlur
            .setBlurEnabled(scrollY != 0)
    }
}
