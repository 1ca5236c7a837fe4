package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.ResourceIds

/**
 * Horizontal spacing between the items of a belt: every item but the first gets the spacer on its
 * start side.
 */
class BeltItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with NO_POSITION (-1), such as one being removed, also gets no spacer, like the
        // first item.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = view.resources.getDimensionPixelSize(ResourceIds.dimen.belt_item_spacer)
        }
    }
}
