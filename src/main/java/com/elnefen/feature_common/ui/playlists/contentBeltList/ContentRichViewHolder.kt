/*
 * Row that shows a background image with a horizontal video playlist over it. bind loads the
 * background through ElnefenGlide, using fallback_clips as both placeholder and error image. It
 * then derives a ContentVideoPlaylist from the collection, pushes its items into the holder's
 * single ContentVideoPlaylistAdapter, and attaches that adapter to the inner RecyclerView. Inner
 * clicks arrive as positions and are forwarded together with the playlist from the latest bind.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.signature.ObjectKey
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.ContentRichItemBinding
import com.elnefen.feature_common.domain.playlists.ContentRichCollection
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.getPlaylist
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

class ContentRichViewHolder(
    private val binding: ContentRichItemBinding,
    val onVideoItemClicked: (itemPosition: Int, playlist: ContentVideoPlaylist) -> Unit
) : ContentBeltViewHolder(binding.root) {
    private val adapter = ContentVideoPlaylistAdapter(::videoItemClicked)
    /**
     * Replaced on every bind. Clicks read it when they happen, so a click before the first bind
     * would hit the uninitialized lateinit.
     */
    private lateinit var playlist: ContentVideoPlaylist

    init {
        binding.playlistRV.addItemDecoration(BeltItemDecoration())
    }

    private fun videoItemClicked(itemPosition: Int) {
        onVideoItemClicked(itemPosition, playlist)
    }

    fun bind(richContent: ContentRichCollection) {
        ElnefenGlide(
            itemView.context,
            getImageSignatureKey(richContent.background)
        )
            .load(richContent.background)
            .placeholder(R.drawable.fallback_clips)
            .error(R.drawable.fallback_clips)
            .signature(ObjectKey(richContent.background.orEmpty()))
            .dontAnimate()
            .into(binding.background)

        playlist = richContent.getPlaylist()
        adapter.updateList(playlist.list)
        // The adapter is reassigned on every bind. The decoration stays, because it was added only
        // once in init.
        binding.playlistRV.adapter = adapter
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onVideoItemClicked: (itemPosition: Int, playlist: ContentVideoPlaylist) -> Unit
        ) = ContentRichViewHolder(
            ContentRichItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onVideoItemClicked
        )
    }
}
