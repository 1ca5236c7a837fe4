/*
 * Row that holds one horizontal belt of poster items. It owns a ContentPostersListAdapter for its
 * inner RecyclerView and remembers the ContentPostersList it last bound. It turns the inner
 * adapter's position-only clicks into callbacks that also carry that list. bind must run before
 * any click is forwarded or scrollToItemPositionWithContentId is called, because both read the
 * lateinit list.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.ContentPostersPlaylistBinding
import com.elnefen.feature_common.domain.playlists.ContentPostersList
import com.elnefen.feature_common.domain.playlists.PlaylistSmoothScroller

/**
 * Displays a ContentPosters Playlist in horizontal list(belt)
 */
class ContentPostersListViewHolder(
    val binding: ContentPostersPlaylistBinding,
    val onPostersItemClicked: (itemPosition: Int, list: ContentPostersList) -> Unit,
) : ContentBeltViewHolder(binding.root) {
    /**
     * Created once per holder and reused across binds. The function reference reads
     * contentPostersList when a click happens, so each click reports the list bound at that
     * moment.
     */
    private val adapter = ContentPostersListAdapter(::postersItemClicked)
    private lateinit var contentPostersList: ContentPostersList

    init {
        binding.postersBelt.run {
            setAdapter(this@ContentPostersListViewHolder.adapter)

            // Added in init, so the decoration is applied once per holder and does not stack up on
            // repeated binds.
            addItemDecoration(BeltItemDecoration())
        }
    }

    private fun postersItemClicked(itemPosition: Int) {
        onPostersItemClicked(itemPosition, contentPostersList)
    }

    fun bind(newContentPostersList: ContentPostersList) {
        contentPostersList = newContentPostersList

        binding.contentPostersPlaylistTitle.text = newContentPostersList.headerTitle

        adapter.updateList(newContentPostersList.list)
    }

    fun scrollToItemPositionWithContentId(contentId: String) {
        // Example: with item ids a, b, c and contentId c, indexOfFirst gives 2 and the belt
        // smooth-scrolls there. An id that is not in the list gives -1, and nothing happens.
        val scrollPosition =
            contentPostersList.list.indexOfFirst { it.id == contentId }
        if (scrollPosition >= 0) {
            PlaylistSmoothScroller(itemView.context).apply {
                targetPosition = scrollPosition
                // If the belt has no layout manager yet, the ?. call skips the scroll.
                binding.postersBelt.layoutManager?.startSmoothScroll(this)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onPostersItemClicked: (itemPosition: Int, list: ContentPostersList) -> Unit,
        ) = ContentPostersListViewHolder(
            ContentPostersPlaylistBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onPostersItemClicked
        )
    }
}
