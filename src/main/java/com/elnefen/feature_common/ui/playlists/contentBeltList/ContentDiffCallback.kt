/*
 * Tells DiffUtil how two snapshots of content belts relate: nowcast belts are matched by the id of
 * their nowcast item, every other belt only by full equality, and contents by equality.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import androidx.recyclerview.widget.DiffUtil
import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentNowcast

class ContentDiffCallback(
    private val oldList: List<ContentBeltModel>,
    private val newList: List<ContentBeltModel>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A nowcast whose title or image changed but keeps its id counts as the same row, so
        // RecyclerView rebinds it in place; for other belts any changed field turns into a removal
        // plus an insertion.
        when (oldList[oldItemPosition]) {
            is ContentNowcast -> {
                if (newList[newItemPosition] is ContentNowcast) {
                    return (oldList[oldItemPosition] as ContentNowcast).nowcastItem.id ==
                            (newList[newItemPosition] as ContentNowcast).nowcastItem.id
                }
            }
            else -> {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
        // Reached only when an old nowcast is compared with a non-nowcast item.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

}
