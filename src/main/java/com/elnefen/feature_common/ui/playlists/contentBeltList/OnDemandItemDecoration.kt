package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.ResourceIds

/**
 * Vertical spacing between the belts of a tab: every belt but the first gets the spacer above it.
 */
class OnDemandItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first belt and views with NO_POSITION (-1) get no top spacer.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = view.resources.getDimensionPixelSize(ResourceIds.dimen.spacer_2x)
        }
    }
}
