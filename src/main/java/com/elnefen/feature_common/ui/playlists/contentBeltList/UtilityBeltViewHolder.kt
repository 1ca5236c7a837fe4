/*
 * Shows one horizontal belt row: a title plus a nested list of utility items, fed from a
 * UtilityList. The holder keeps the last list it was bound to. The nested adapter reports only a
 * position, and the holder pairs that position with this list before calling the outer callback.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.ContentBeltBinding
import com.elnefen.feature_common.domain.playlists.UtilityList

class UtilityBeltViewHolder(
    private val binding: ContentBeltBinding,
    private val onUtilityItemClicked: (position: Int, utilityList: UtilityList) -> Unit
) : ContentBeltViewHolder(binding.root) {

    /**
     * Set only by bind. A click arriving before the first bind would read an uninitialized
     * lateinit and throw.
     */
    private lateinit var utilityList: UtilityList
    /**
     * One nested adapter per holder, reused on every rebind.
     */
    private val adapter = UtilityBeltAdapter(::itemClicked)

    init {
        binding.videoBelt.adapter = adapter
        // Runs once per holder in init. Adding this in bind would stack another decoration on
        // every rebind.
        binding.videoBelt.addItemDecoration(BeltItemDecoration())
    }

    /**
     * Uses the list from the most recent bind, so a recycled holder reports clicks against the row
     * it currently shows.
     */
    private fun itemClicked(position: Int) {
        onUtilityItemClicked(position, utilityList)
    }

    fun bind(utilityList: UtilityList) {
        this.utilityList = utilityList
        binding.beltTitle.text = utilityList.headerTitle
        adapter.submitList(utilityList.list)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onUtilityItemClicked: (position: Int, utilityList: UtilityList) -> Unit
        ): UtilityBeltViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ContentBeltBinding.inflate(inflater, parent, false)
            return UtilityBeltViewHolder(binding, onUtilityItemClicked)
        }
    }
}
