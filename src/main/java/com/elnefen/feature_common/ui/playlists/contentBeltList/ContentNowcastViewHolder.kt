/*
 * Binds one nowcast belt row with its title, a watch-now badge shown only for news-screen items, a
 * live or on-demand status pill and a crossfaded image. The click listener is installed once in
 * init and reads the last item passed to bind, so a recycled holder reports the item it currently
 * shows rather than the one it was created for.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.ContentNowcastItemBinding
import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey
import com.elnefen.videodomain.playlist.analytics.ScreenName

class ContentNowcastViewHolder(
    private val binding: ContentNowcastItemBinding,
    private val onNowcastItemClicked: (ContentNowcast) -> Unit
) :
    ContentBeltViewHolder(binding.root) {

    /**
     * Set by bind; bind has to run before the row can be clicked, or the lateinit read in the
     * listener throws.
     */
    private lateinit var contentNowcast: ContentNowcast
    init {
        itemView.setOnClickListener {
            onNowcastItemClicked(contentNowcast)
        }
    }

    fun bind(
        newContentNowcast: ContentNowcast
    ) {
        contentNowcast = newContentNowcast

        with(binding) {
            latestNowcastTitle.text = newContentNowcast.nowcastItem.title
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between news and other items.
            watchNowLayout.visibility = if (contentNowcast.nowcastItem.analyticsInfo.screenName == ScreenName.NEWS) View.VISIBLE else View.INVISIBLE
            // Both branches set text, background and text color, so a recycled holder never keeps
            // the styling of its previous item; for example, a live pill reused for an on-demand
            // item switches from white text to black.
            if (contentNowcast.nowcastItem.isLive) {
                with(nowcastStatusIndicator) {
                    text =
                        itemView.context.getString(com.elnefen.feature_common.R.string.latest_nowcast_live_indicator)
                    background = ContextCompat.getDrawable(
                        context,
                        com.elnefen.feature_common.R.drawable.live_rounded_background
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
            } else {
                with(nowcastStatusIndicator) {
                    text =
                        itemView.context.getString(com.elnefen.feature_common.R.string.latest_nowcast_on_demand_indicator)
                    background = ContextCompat.getDrawable(
                        context,
                        com.elnefen.feature_common.R.drawable.on_demand_rounded_background
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                }
            }
        }

        val imageUrl = contentNowcast.nowcastItem.imageUrl

        // The signature from getImageSignatureKey keys Glide's cache for this URL, and the same
        // fallback drawable serves both as the placeholder while loading and as the image on
        // failure.
        ElnefenGlide(
            itemView.context,
            signature = getImageSignatureKey(imageUrl)
        )
            .load(imageUrl)
            .placeholder(R.drawable.fallback_clips)
            .error(R.drawable.fallback_clips)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.latestNowcastImage)
    }

    companion object {
        fun create(
            parent: ViewGroup, onNowcastItemClicked: (ContentNowcast) -> Unit,
        ): ContentNowcastViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is still passed so the layout params from the XML apply.
            val binding =
                ContentNowcastItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return ContentNowcastViewHolder(
                binding,
                onNowcastItemClicked
            )
        }
    }
}
