/*
 * Describes one program-guide entry and decides from its fields whether it is a VOD newscast, a
 * live newscast or watchable. An item is watchable if it is a VOD newscast, or if its videoId is
 * not blank and none of its keywords contains "embargo" in any case.
 */
package com.elnefen.videodomain.playlist.frequency

import java.io.Serializable

const val VOD_NEWSCASTS: String = "vod newscasts"
const val LIVE_NEWSCASTS: String = "live_stream"

data class EpgItem(
    val title: String,
    val description: String,
    val startTime: String,
    val endTime: String,
    val videoId: String,
    val genre: String,
    val programId: String,
    val programType: String? = "",
    val series: String,
    val keywords: List<String>,
    val uiTitle: String? = "",
    val thumbnail: String? = "",
    val caid: String? = "",
    val episode: String? = "",
    val season: String? = "",
) : Serializable {
    /**
     * Lowercasing the series makes "VOD Newscasts" match; the next check is false when programType
     * is null.
     */
    fun isVodNewscast() = series.lowercase() == VOD_NEWSCASTS
    fun isLiveNewscast() = programType?.lowercase() == LIVE_NEWSCASTS
    // Embargoed items are never watchable unless they are VOD newscasts.
    fun isWatchable() =
        isVodNewscast() || (keywords.none { keyword ->
            keyword.contains(FrequencyKeywords.EMBARGO.value, ignoreCase = true)
        } && videoId.isNotBlank())
}
