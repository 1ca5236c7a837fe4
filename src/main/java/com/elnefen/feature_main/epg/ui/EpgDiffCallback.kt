/*
 * Treats two entries as one row only if they share the very same itemInfo instance, and as
 * unchanged only if itemInfo is equal and isExpanded matches.
 */
package com.elnefen.feature_main.epg.ui

import androidx.recyclerview.widget.DiffUtil
import com.elnefen.feature_main.epg.presentation.FullEpgItem

class EpgDiffCallback : DiffUtil.ItemCallback<FullEpgItem>() {
    override fun areItemsTheSame(oldItem: FullEpgItem, newItem: FullEpgItem): Boolean {
        return oldItem.itemInfo === newItem.itemInfo
    }

    override fun areContentsTheSame(oldItem: FullEpgItem, newItem: FullEpgItem): Boolean {
        return oldItem.itemInfo == newItem.itemInfo
                && oldItem.isExpanded == newItem.isExpanded
    }

}
