/*
 * Compares two lists of shows for DiffUtil. Rows match by id, and a matched row is reported
 * unchanged only when the whole ShowsItem is equal, so any changed field triggers a rebind.
 */
package com.elnefen.feature_common.ui.playlists

import androidx.recyclerview.widget.DiffUtil

import com.elnefen.feature_common.domain.playlists.ShowsItem

class ShowsItemDiffCallback(
    private val oldList: List<ShowsItem>, private val newList: List<ShowsItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
