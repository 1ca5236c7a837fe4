/*
 * Lists utility items in a ListAdapter whose updates are diffed by UtilityDiff. Each row loads its
 * main image, shows a show logo only when one is given, and shows the play overlay, title and
 * extra image only for clip items. A tap reports the row's current adapter position, not the item,
 * so the caller looks the item up itself.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.databinding.ContentUtilityItemBinding
import com.elnefen.feature_common.domain.playlists.UtilityItem
import com.elnefen.feature_common.domain.playlists.UtilityType

class UtilityBeltAdapter(private val onUtilityItemClicked: (Int) -> Unit) :
    ListAdapter<UtilityItem, UtilityBeltAdapter.UtilityBeltItemViewHolder>(
        UtilityDiff
    ) {

    override fun onBindViewHolder(holder: UtilityBeltItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtilityBeltItemViewHolder {
        val binding = ContentUtilityItemBinding.inflate(LayoutInflater.from(parent.context))
        return UtilityBeltItemViewHolder(binding)
    }

    inner class UtilityBeltItemViewHolder(val binding: ContentUtilityItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(utilityItem: UtilityItem) {

            // Recycled holders can still show the previous item's logo, so it is hidden first and
            // shown again only when this item has one.
            binding.showLogo.visibility = View.GONE

            with(binding) {
                Glide.with(itemView.context)
                    .load(utilityItem.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(videoImageView)

                // Only UTILITY_CLIP counts as a clip, and every other type hides the three clip
                // views below.
                val isClip = utilityItem.type == UtilityType.UTILITY_CLIP

                utilityItem.showLogo?.let {
                    Glide.with(itemView.context)
                        .load(it)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.showLogo)
                    binding.showLogo.visibility = View.VISIBLE
                }


                utilityPlay.visibility = if (isClip) View.VISIBLE else View.GONE
                videoTitleTV.visibility = if (isClip) View.VISIBLE else View.GONE
                // The title text is set even when its view is hidden.
                videoTitleTV.text = utilityItem.episodeTitle
                imageView.visibility = if (isClip) View.VISIBLE else View.GONE

                // The position is read when the tap happens, so it follows later list changes, and
                // it is RecyclerView.NO_POSITION (-1) when the holder is not bound to an adapter
                // position.
                root.setOnClickListener { onUtilityItemClicked(bindingAdapterPosition) }
            }
        }
    }
}
