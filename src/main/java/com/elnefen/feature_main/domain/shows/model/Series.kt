/*
 * Groups a show's details, seasons, episode and trailer playlists and artwork, type and premiere
 * strings; the extension below classifies a series by its type string.
 */
package com.elnefen.feature_main.domain.shows.model

import com.elnefen.feature_common.domain.playlists.ShowsPlaylistModel
import com.elnefen.magnumapi.network.model.ott.SeriesDetailsResponse
import java.util.Locale

data class Series(
    val seriesDetails: SeriesDetailsResponse? = null,
    val seasons: List<Season>,
    val orderedEpisodes: List<ShowsPlaylistModel>,
    val trailerList: List<ShowsPlaylistModel>,
    val keyArt: String?,
    val type: String?,
    val premiere: String?
)

fun Series.isPublicAffairs(): Boolean {
    /**
     * Compares lowercased under US locale rules, so any letter casing matches and a null type
     * gives false.
     */
    return type?.lowercase(Locale.US) == "public affairs"
}
