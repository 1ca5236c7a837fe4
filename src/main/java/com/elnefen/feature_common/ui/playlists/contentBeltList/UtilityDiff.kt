/*
 * Tells DiffUtil that two utility items are the same entry when their ids match and unchanged when
 * they are equal as a whole, so an item that keeps its id but changes is rebound in place rather
 * than replaced.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import androidx.recyclerview.widget.DiffUtil
import com.elnefen.feature_common.domain.playlists.UtilityItem

object UtilityDiff : DiffUtil.ItemCallback<UtilityItem>() {
    override fun areItemsTheSame(oldItem: UtilityItem, newItem: UtilityItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: UtilityItem, newItem: UtilityItem): Boolean = oldItem == newItem
}
