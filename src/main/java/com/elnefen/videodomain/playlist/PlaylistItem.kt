/*
 * Holds one playable video entry's metadata (stream URL, live flags, chapters, EPG, analytics and
 * ad data) and is Serializable so it can be passed whole. It converts to and from JSON through the
 * shared Moshi adapter in VideoDomainMoshi.
 */
package com.elnefen.videodomain.playlist

import com.elnefen.videodomain.moshi.VideoDomainMoshi
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.frequency.EpgItem
import com.elnefen.videodomain.playlist.frequency.FrequencyInfo
import java.io.IOException
import java.io.Serializable
import java.util.Date

data class PlaylistItem(
    val title: String = "",
    val subtitle: String? = null,
    val titleEyebrow: String? = null,
    val url: String? = null,
    val isLive: Boolean = false,
    val date: Date? = null,
    val id: String? = null,
    val isNowcast: Boolean = false,
    val duration: Int? = null,
    val frequencyInfo: FrequencyInfo? = null,

    //chapters
    val chapteringInfo: List<ChapteringInfo>? = null,
    val epgList: List<EpgItem>? = null,
    val analyticsInfo: AnalyticsInfo? = null,
    val adsInfo: AdsInfo? = null,
    val imageUrl: String? = null,
    val description: String? = null,
    val analyticsTitle: String? = null,
    val progress: Int = 0,
    val caid: String? = null,
    val adCuePoints: List<Long>? = null,
    val isTrailer: Boolean = false
) : Serializable {
    /**
     * Recomputed on each access; false whenever analyticsInfo is null.
     */
    val isAlert: Boolean
        get() = analyticsInfo?.gaCategory == GaCategory.ALERTS
    /**
     * Declared in the body, not the constructor, so the generated equals, hashCode, copy and
     * toString ignore it.
     */
    var startAtTimeMs: Long? = null
    fun toJSON(): String {
        return VideoDomainMoshi.playlistItemAdapter.toJson(this)
    }

    companion object {
        @Throws(IOException::class)
        fun fromJSON(json: String): PlaylistItem? {
            // Returns null when the adapter yields null, so callers must handle both null and
            // IOException.
            return VideoDomainMoshi.playlistItemAdapter.fromJson(json)
        }
    }
}
