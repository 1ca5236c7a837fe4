/*
 * Domain player widget plus an extension that builds it from a nullable network response, filling
 * empty defaults for absent fields.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.magnumapi.network.model.ott.PlayerWidgetResponse
import com.elnefen.videodomain.playlist.Playlist

data class PlayerWidget(
    val videoId: String,
    val mode: PlayerWidgetMode,
    val headlineTitle: String,
    val playlist: Playlist? = null,
    val url: String,
    val start: String?,
    val end: String?,
    val duration: Long?,
    val caid: String?,
    val adCuePoints: List<Long>? = null
)

/**
 * A null receiver returns null. Missing videoId, headlineTitle, url and caid become empty strings
 * and missing cue points an empty list; start, end and duration stay nullable, and playlist keeps
 * its null default.
 */
fun PlayerWidgetResponse?.map(): PlayerWidget? {
    return this?.let { response ->
        PlayerWidget(
            videoId = response.videoId ?: "",
            mode = PlayerWidgetMode.getModeByKey(response.mode),
            headlineTitle = response.headlineTitle ?: "",
            url = response.url ?: "",
            start = response.start,
            end = response.end,
            duration = response.duration,
            caid = response.caid ?: "",
            adCuePoints = response.adCuePoints ?: emptyList()
        )
    }
}
