/*
 * Binds one poster inside a posters belt: it loads the show image with a fallback and a crossfade,
 * and labels the frame with the show title for accessibility. Taps report only the row's adapter
 * position, leaving the caller to look up the matching item.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.ContentPostersItemBinding
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

class ContentPostersItemViewHolder(
    private val binding: ContentPostersItemBinding,
    private val onPostersItemClicked: (Int) -> Unit,
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it reflects any moves since binding;
            // it can be RecyclerView.NO_POSITION (-1) while updates are pending, and it is passed
            // on unchanged.
            onPostersItemClicked(bindingAdapterPosition)
        }
    }

    fun bind(showsItem: ShowsItem) {
        val imageUrl = showsItem.imageUrl

        ElnefenGlide(
            itemView.context,
            signature = getImageSignatureKey(imageUrl)
        )
            .load(imageUrl)
            .placeholder(R.drawable.fallback_poster)
            .error(R.drawable.fallback_poster)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.posterImageView)
        // The poster shows no text of its own, so the title set on the frame is what screen
        // readers announce.
        binding.posterFrameLayout.contentDescription = showsItem.title
    }

    companion object {
        fun create(
            parent: ViewGroup, onPostersItemClicked: (Int) -> Unit,
        ): ContentPostersItemViewHolder {
            val binding =
                ContentPostersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContentPostersItemViewHolder(binding, onPostersItemClicked)
        }
    }
}
