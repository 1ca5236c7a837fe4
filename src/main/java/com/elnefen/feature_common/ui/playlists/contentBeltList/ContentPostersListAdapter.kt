/*
 * Feeds a list of ShowsItem into ContentPostersItemViewHolder rows. Every holder it creates gets
 * the same click callback, which receives the clicked position. updateList swaps in new content
 * and sends diff-based change notifications instead of refreshing the whole list.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.feature_common.ui.playlists.ShowsItemDiffCallback

class ContentPostersListAdapter(
    val onPostersItemClicked: (itemPosition: Int) -> Unit
) : RecyclerView.Adapter<ContentPostersItemViewHolder>() {
    /**
     * Backing list owned by the adapter. Only updateList changes its contents, and getItemCount
     * and onBindViewHolder read it by position.
     */
    private val items = ArrayList<ShowsItem>()

    override fun onBindViewHolder(holder: ContentPostersItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ContentPostersItemViewHolder.create(parent, onPostersItemClicked)

    override fun getItemCount(): Int = items.size

    fun updateList(newList: List<ShowsItem>) {
        // The diff has to be calculated while items still holds the old contents, because the list
        // is cleared right after. calculateDiff runs synchronously on the calling thread.
        val contentBeltsDiffResult =
            DiffUtil.calculateDiff(ShowsItemDiffCallback(items, newList))
        contentBeltsDiffResult.dispatchUpdatesTo(this)
        items.run {
            clear()
            addAll(newList)
        }
    }
}
