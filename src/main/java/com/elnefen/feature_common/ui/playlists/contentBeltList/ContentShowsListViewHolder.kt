/*
 * Renders one titled horizontal belt of shows whose RecyclerView snaps to a single item at a time.
 * bind stores the list model, sets the header and passes its items to ContentShowsListAdapter. An
 * item tap comes back as a position, which showsItemClicked pairs with the stored model before
 * calling onShowsItemClicked. Accessibility focus on an item scrolls the belt to that item.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import com.elnefen.feature_common.databinding.ContentShowsListBinding
import com.elnefen.feature_common.domain.playlists.ContentShowsList

class ContentShowsListViewHolder(val binding: ContentShowsListBinding,
                          private val onShowsItemClicked: (Int, ContentShowsList) -> Unit) :
    ContentBeltViewHolder(binding.root) {

    /**
     * Set by bind and read on every item tap, so bind must run before a tap is handled; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contentShowsList: ContentShowsList

    /**
     * The adapter is attached while this property initializes, which happens before the init block
     * below because Kotlin runs initializers in declaration order.
     */
    private val adapter = ContentShowsListAdapter(::showsItemClicked, ::onItemFocusedByAccessibility).apply {
        binding.showsBelt.adapter = this
    }

    init {
        binding.showsBelt.addItemDecoration(BeltItemDecoration())
        PagerSnapHelper().attachToRecyclerView(binding.showsBelt)
    }

    private fun onItemFocusedByAccessibility(position: Int) {
        binding.showsBelt.smoothScrollToPosition(position)
    }

    private fun showsItemClicked(position: Int) {
        onShowsItemClicked(position, contentShowsList)
    }

    fun bind(newContentShowsList: ContentShowsList) {
        contentShowsList = newContentShowsList
        binding.showsListTitle.text = contentShowsList.headerTitle
        adapter.updateList(contentShowsList.list)
    }

    companion object {
        fun create(parent: ViewGroup, onShowsItemClicked: (position: Int, contentShowsList: ContentShowsList) -> Unit) : ContentShowsListViewHolder {
            val binding = ContentShowsListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ContentShowsListViewHolder(binding, onShowsItemClicked)
        }
    }
}
