/*
 * Displays a vertical list of mixed content belts in a RecyclerView by mapping each
 * ContentBeltModel subtype to an integer view type, a matching view holder and one of the click
 * callbacks passed to the constructor. The rows live in contentItems and change only through
 * updateList, which diffs the old and new lists with ContentDiffCallback so RecyclerView animates
 * inserts, moves and changes instead of redrawing everything. RecyclerView calls getItemViewType,
 * then onCreateViewHolder, then onBindViewHolder for a row, so the three must agree on which type
 * belongs to which item. The two find methods return a belt's index by playlist id or by header
 * title.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_common.domain.playlists.ContentPostersList
import com.elnefen.feature_common.domain.playlists.ContentRichCollection
import com.elnefen.feature_common.domain.playlists.ContentShowsList
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PromoItem
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.domain.playlists.UtilityList
import com.elnefen.feature_common.domain.playlists.WeatherCTAItem
import java.util.Locale

/**
 * View type ids returned by getItemViewType and switched on in onCreateViewHolder; each must stay
 * unique, because RecyclerView pools recycled holders by this number and would hand a holder of
 * the wrong class to a row sharing it.
 */
const val TYPE_CONTENT_VIDEO_PLAYLIST = 0
const val TYPE_CONTENT_NOWCAST = 1
const val TYPE_CONTENT_SHOWS_LIST = 2
const val TYPE_CONTENT_POSTERS_LIST = 3
const val TYPE_CONTENT_RICH = 4
const val TYPE_CONTENT_UTILITY = 5
const val TYPE_CONTENT_CAROUSEL = 6
const val TYPE_CONTENT_WEATHER = 7
const val TYPE_CONTENT_PROMO_ITEM = 8

/**
 * Only onVideoItemClicked and onPromoItemClicked have to be supplied; the other callbacks default
 * to no-op lambdas or null, so a screen that leaves one out gets rows of that kind that ignore
 * taps.
 */
class ContentBeltListAdapter(
    private val onShowsItemClicked: (position: Int, ContentShowsList) -> Unit = { _, _ -> },
    private val onVideoItemClicked: (position: Int, ContentVideoPlaylist) -> Unit,
    private val onPostersItemClicked: (position: Int, ContentPostersList) -> Unit = { _, _ -> },
    private val onNowcastItemClicked: (ContentNowcast) -> Unit = {},
    private val onUtilityItemClicked: (position: Int, UtilityList) -> Unit = { _, _ -> },
    private val onCarouselItemClicked: OnCarouselItemClicked? = null,
    private val onPromoItemClicked: (PromoShow) -> Unit
) : RecyclerView.Adapter<ContentBeltViewHolder>() {

    // Backing list owned by the adapter; it is passed by reference to ContentDiffCallback as the
    // old list, so it must not be altered until the diff has been calculated.
    private val contentItems: ArrayList<ContentBeltModel> = ArrayList()

    override fun getItemCount(): Int {
        return contentItems.count()
    }

    override fun getItemViewType(position: Int): Int {
        // The when is an expression with no else branch, so it compiles only while it covers every
        // ContentBeltModel subtype; a new subtype has to be added here.
        return when (contentItems[position]) {
            is ContentVideoPlaylist -> TYPE_CONTENT_VIDEO_PLAYLIST
            is ContentNowcast -> TYPE_CONTENT_NOWCAST
            is ContentShowsList -> TYPE_CONTENT_SHOWS_LIST
            is ContentPostersList -> TYPE_CONTENT_POSTERS_LIST
            is ContentRichCollection -> TYPE_CONTENT_RICH
            is UtilityList -> TYPE_CONTENT_UTILITY
            is CarouselItem -> TYPE_CONTENT_CAROUSEL
            is WeatherCTAItem -> TYPE_CONTENT_WEATHER
            is PromoItem -> TYPE_CONTENT_PROMO_ITEM
        }
    }

    override fun onBindViewHolder(holder: ContentBeltViewHolder, position: Int) {
        // The casts below rely on onCreateViewHolder having built this holder from the view type
        // of the same item, so the holder class and the item class always line up.
        val item = contentItems[position]
        when (holder) {
            is ContentVideoPlaylistViewHolder ->
                holder.bind(item as ContentVideoPlaylist)
            is ContentNowcastViewHolder ->
                holder.bind(item as ContentNowcast)
            is ContentShowsListViewHolder ->
                holder.bind(item as ContentShowsList)
            is ContentPostersListViewHolder ->
                holder.bind(item as ContentPostersList)
            is ContentRichViewHolder ->
                holder.bind(item as ContentRichCollection)
            is UtilityBeltViewHolder ->
                holder.bind(item as UtilityList)
            is WeatherCTAViewHolder ->
                holder.bind(item as WeatherCTAItem)
            is TabPromosViewHolder ->
                holder.bind(item as PromoItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentBeltViewHolder {
        return when (viewType) {
            TYPE_CONTENT_VIDEO_PLAYLIST ->
                ContentVideoPlaylistViewHolder.create(parent, onVideoItemClicked)
            TYPE_CONTENT_NOWCAST ->
                ContentNowcastViewHolder.create(parent, onNowcastItemClicked)
            TYPE_CONTENT_SHOWS_LIST ->
                ContentShowsListViewHolder.create(parent, onShowsItemClicked)
            TYPE_CONTENT_POSTERS_LIST ->
                ContentPostersListViewHolder.create(parent, onPostersItemClicked)
            // Rich and weather belts reuse the video playlist callback rather than having
            // callbacks of their own.
            TYPE_CONTENT_RICH ->
                ContentRichViewHolder.create(parent, onVideoItemClicked)
            TYPE_CONTENT_UTILITY ->
                UtilityBeltViewHolder.create(parent, onUtilityItemClicked)
            TYPE_CONTENT_WEATHER ->
                WeatherCTAViewHolder.create(parent, onVideoItemClicked)
            TYPE_CONTENT_PROMO_ITEM ->
                TabPromosViewHolder.create(parent, onPromoItemClicked)
            else -> throw IllegalArgumentException("Invalid View Type")
        }
    }

    fun updateList(newList: List<ContentBeltModel>) {
        // calculateDiff runs synchronously over the current contents before they are cleared;
        // clearing first would make the old list empty and report every row as newly inserted.
        DiffUtil.calculateDiff(ContentDiffCallback(contentItems, newList))
            .dispatchUpdatesTo(this)
        contentItems.clear()
        contentItems.addAll(newList)
    }

    fun findContentPlaylistIndexById(playlistID: String): Int {
        // Returns the index of the first belt whose playlistId equals the argument, or -1 when
        // none does; the return inside the inline forEachIndexed exits the whole function, not
        // just the lambda.
        contentItems.forEachIndexed { index, contentBeltModel ->
            if (contentBeltModel.playlistId == playlistID) {
                return index
            }
        }
        return -1
    }

    fun findContentPlaylistIndexByName(
        playlistName: String
    ): Int {
        contentItems.forEachIndexed { index, contentBeltModel ->
            if (contentBeltModel.headerTitle.lowercase(Locale.US).trim() == playlistName.lowercase(
                    Locale.US
                ).trim()
            ) {
                return index
            }
        }
        return -1
    }
}
