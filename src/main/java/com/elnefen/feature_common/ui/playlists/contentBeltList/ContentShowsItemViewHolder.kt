/*
 * A single tile in a shows belt. bind loads the item's image with a cross-fade, using
 * fallback_clips as placeholder and error image, and sets the item title as the image's content
 * description for screen readers. The listeners are installed once in init and read
 * bindingAdapterPosition when each event fires, so they follow the holder as it is rebound to
 * other positions. Besides taps, the holder reports when accessibility focus moves onto it,
 * passing that same position to its owner.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.ContentShowsItemBinding
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

/**
 * Viewholder for single item in Shows belt
 */
class ContentShowsItemViewHolder(
    private val binding: ContentShowsItemBinding,
    private val onShowsItemClick: (position: Int) -> Unit,
    private val onItemFocusedByAccessibility: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is unbound
            // or its item has been removed, so the callback can receive -1.
            onShowsItemClick(bindingAdapterPosition)
        }

        binding.root.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(
                host: View,
                action: Int,
                args: Bundle?
            ): Boolean {
                // Only the accessibility-focus action is reported. Every action, that one
                // included, still goes through the default handling below, so the framework's
                // normal behaviour is kept.
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    onItemFocusedByAccessibility(bindingAdapterPosition)
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
    }

    fun bind(showsItem: ShowsItem) {
        val imageUrl = showsItem.imageUrl

        ElnefenGlide(itemView.context, getImageSignatureKey(imageUrl))
            .load(imageUrl)
            .placeholder(R.drawable.fallback_clips)
            .error(R.drawable.fallback_clips)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.showImageView)

        // Set on every bind, so a recycled tile never keeps the previous item's spoken label.
        binding.showImageView.contentDescription = showsItem.title
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onShowsItemClicked: (position: Int) -> Unit,
            onItemFocusedByAccessibility: (position: Int) -> Unit
        ) =
            ContentShowsItemViewHolder(
                ContentShowsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onShowsItemClicked,
                onItemFocusedByAccessibility
            )
    }
}
