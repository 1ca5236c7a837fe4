/*
 * Builds a domain Series from a SeasonsDataResponse. Trailers are wrapped as ShowsEpisode playlist
 * items, and each season goes through toSeason. Key art, genre and premiere come from custom
 * metadata. The genre read from custom_metadata.type is passed to every trailer and season item as
 * its series type, so all items in one Series share it.
 */
package com.elnefen.feature_main.data.shows

import com.elnefen.android.hub.makeSafe
import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_main.domain.shows.model.Season
import com.elnefen.feature_main.domain.shows.model.Series
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.ScreenName

class SeasonsResponseToSeasonsMapper {
    fun map(
        seasonsResponse: SeasonsDataResponse,
        seriesId: String,
        adsInfo: AdsInfo,
        screenName: ScreenName,
        creativeType: CreativeType
    ): Series {
        val seriesDetailsResponse = seasonsResponse.series_details
        val extras = arrayListOf<ShowsEpisode>()
        val seasons = arrayListOf<Season>()
        // custom_metadata may be null, and then keyArt, genre and premiere are all null.
        val keyArt = seasonsResponse.custom_metadata?.keyart
        val genre = seasonsResponse.custom_metadata?.type
        val premiere = seasonsResponse.custom_metadata?.premiere
        val trailers = arrayListOf<ShowsEpisode>()
        // Trailers get null adsInfo, season number and season title, so those analytics fields
        // stay null for them.
        seasonsResponse.trailers.makeSafe().forEach {
            trailers.add(
                ShowsEpisode(
                    it.toPlaylistVideoItem(
                        null,
                        screenName,
                        seriesDetailsResponse,
                        seriesId,
                        null,
                        null,
                        creativeType,
                        genre
                    )
                )
            )
        }

        // The 1-based index is only a fallback for seasons whose own number is null; for example,
        // the third listed season with no number becomes season 3.
        seasonsResponse
            .seasons
            .makeSafe()
            .forEachIndexed { index, season ->
                seasons.add(
                    season.toSeason(
                        adsInfo,
                        screenName,
                        seriesDetailsResponse,
                        seriesId,
                        index + 1,
                        creativeType,
                        genre
                    )
                )
            }

        return Series(
            seriesDetailsResponse,
            seasons,
            extras,
            trailers,
            keyArt,
            genre,
            premiere
        )
    }
}
