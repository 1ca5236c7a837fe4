/*
 * Adapter for a shows belt. Every tile it creates shares the click and accessibility-focus
 * callbacks, and both receive the tile's position. updateList replaces the contents and sends
 * diff-based notifications.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.feature_common.ui.playlists.ShowsItemDiffCallback

/**
 * ContentShowsList items presenter
 */
class ContentShowsListAdapter(
    val onShowsItemClicked: (itemPosition: Int) -> Unit,
    val onItemFocusedByAccessibility: (position: Int) -> Unit
) : RecyclerView.Adapter<ContentShowsItemViewHolder>() {
    /**
     * Public, unlike the posters adapter's list. In the code here, only updateList changes it,
     * which keeps the notifications in step with getItemCount.
     */
    val items = ArrayList<ShowsItem>()

    override fun onBindViewHolder(holder: ContentShowsItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ContentShowsItemViewHolder.create(
        parent,
        onShowsItemClicked,
        onItemFocusedByAccessibility
    )

    override fun getItemCount(): Int = items.size

    fun updateList(newList: List<ShowsItem>) {
        val contentBeltsDiffResult =
            DiffUtil.calculateDiff(ShowsItemDiffCallback(items, newList))
        contentBeltsDiffResult.dispatchUpdatesTo(this)
        items.run {
            clear()
            addAll(newList)
        }
    }
}
