/*
 * Scroll helpers for a RecyclerView backed by ContentBeltListAdapter, whose rows are playlists.
 * Both scroll functions start with the isAdapterEmpty guard. scrollToContentPlaylist
 * smooth-scrolls to a playlist row found by ID. scrollToContentVideo finds a row by name, scrolls
 * to it, and once that row is fully visible asks its view holder to scroll to one piece of
 * content.
 */
package com.elnefen.feature_common.ui.playlists.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.androidutils.miscellaneous.logW
import com.elnefen.feature_common.domain.playlists.PlaylistSmoothScroller
import com.elnefen.feature_common.domain.playlists.ScrollToPlaylistEvent
import com.elnefen.feature_common.domain.playlists.ScrollToVideoItemEvent
import com.elnefen.feature_common.ui.playlists.contentBeltList.ContentBeltListAdapter
import com.elnefen.feature_common.ui.playlists.contentBeltList.ContentVideoPlaylistViewHolder

fun RecyclerView.isAdapterEmpty(): Boolean {
    // Elvis binds tighter than ==, so a missing adapter counts as zero items and also yields true.
    return if (adapter?.itemCount ?: 0 == 0) {
        logW { "The list doesn't have any item yet, not doing the scroll" }
        true
    } else {
        false
    }
}

/**
 * Returns false only when the list is empty; a missing playlist is logged and still returns true,
 * as does a null layout manager. The adapter must be a ContentBeltListAdapter, or the cast throws.
 */
fun RecyclerView.scrollToContentPlaylist(event: ScrollToPlaylistEvent): Boolean {
    if (isAdapterEmpty())
        return false

    val index = (adapter as ContentBeltListAdapter).findContentPlaylistIndexById(
        playlistID = event.playlistID
    )

    // -1 means no playlist matched; otherwise, for example, an ID found at index 3 of 5 rows makes
    // the scroller target position 3.
    if (index == -1) {
        logW {
            "Did not find any item matching $event"
        }
    } else {
        val smoothScroller = PlaylistSmoothScroller(context).apply {
            targetPosition = index
        }
        // Instruct the layout manager to
        // scroll to the specified position
        layoutManager?.startSmoothScroll(
            smoothScroller
        )

    }
    return true
}

fun RecyclerView.scrollToContentVideo(event: ScrollToVideoItemEvent) {

    if (isAdapterEmpty())
        return

    val index =
        (adapter as ContentBeltListAdapter).findContentPlaylistIndexByName(event.playlistName)

    if (index == -1) {
        logW {
            "Did not find any item matching $event"
        }
    } else {

        // Registered before the scroll starts so it sees the scroll's movement; it waits until the
        // target row is fully on screen, because the inner scroll needs that row's view holder to
        // be laid out.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The layout manager must be a LinearLayoutManager or this cast throws. For
                // example, fully visible rows 2..4 with index 3 pass the check below, while rows
                // 0..2 do not.
                val firstVisible =
                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastVisible =
                    (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                // If we can see the target at this point, then begin scrolling to the particular
                // piece of content the user asked for
                if (firstVisible <= index && index <= lastVisible) {
                    // A holder of another type gives null and skips the inner scroll, but the
                    // listener is still removed.
                    val skrollOnScreen = findViewHolderForAdapterPosition(index)
                    (skrollOnScreen as? ContentVideoPlaylistViewHolder)?.scrollToItemPositionWithContentId(
                        event.contentId
                    )
                    // Now that we are done, we don't need this anymore
                    removeOnScrollListener(this)
                }
            }
        })

        val smoothScroller = PlaylistSmoothScroller(context).apply {
            targetPosition = index
        }
        // Instruct the layout manager
        // to scroll to the specified position
        layoutManager?.startSmoothScroll(
            smoothScroller
        )
    }
}
