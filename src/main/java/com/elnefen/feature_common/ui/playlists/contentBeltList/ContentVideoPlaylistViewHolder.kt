/*
 * Renders a titled horizontal belt of playlist videos and can scroll it to a given video. bind
 * stores the playlist model, sets the header and passes its items to ContentVideoPlaylistAdapter.
 * An item tap yields a position, which videoItemClicked pairs with the stored model for the outer
 * callback. scrollToItemPositionWithContentId searches that stored model, so it needs bind to have
 * run first, just as taps do.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.ContentVideoPlaylistBinding
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PlaylistSmoothScroller

class ContentVideoPlaylistViewHolder(val binding: ContentVideoPlaylistBinding,
                          private val onVideoItemClicked: (Int, ContentVideoPlaylist) -> Unit) :
    ContentBeltViewHolder(binding.root) {

    private lateinit var contentVideoPlaylist: ContentVideoPlaylist

    private val adapter = ContentVideoPlaylistAdapter(::videoItemClicked).apply {
        binding.videoBelt.adapter = this
    }

    init {
        binding.videoBelt.addItemDecoration(BeltItemDecoration())
    }

    private fun videoItemClicked(position: Int) {
        onVideoItemClicked(position, contentVideoPlaylist)
    }

    fun bind(newContentVideoPlaylist: ContentVideoPlaylist) {
        contentVideoPlaylist = newContentVideoPlaylist
        binding.contentVideoPlaylistTitle.text = newContentVideoPlaylist.headerTitle
        adapter.updateList(contentVideoPlaylist.list)
    }

    fun scrollToItemPositionWithContentId(contentId: String) {
        // indexOfFirst returns the first match, so with duplicate ids the earliest wins; an
        // unknown id gives -1 and the belt stays put.
        val targetIndex = contentVideoPlaylist.list.indexOfFirst { it.videoId == contentId }
        if (targetIndex != -1) {
            val smoothScroller = PlaylistSmoothScroller(itemView.context).apply {
                targetPosition = targetIndex
            }
            // A new scroller is built on every call, with its target set before the start. When
            // the RecyclerView has no layout manager, the ?. call skips the scroll.
            binding.videoBelt.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    companion object {
        fun create(parent: ViewGroup, onVideoItemClicked: (position: Int, contentShowsList: ContentVideoPlaylist) -> Unit) : ContentVideoPlaylistViewHolder {
            val binding = ContentVideoPlaylistBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ContentVideoPlaylistViewHolder(binding, onVideoItemClicked)
        }
    }
}
