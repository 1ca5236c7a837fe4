/*
 * Declares suspend calls that fetch Magnum API models, each wrapping its outcome in Either with a
 * Throwable on the left for failure. Most right-hand types are nullable, so a successful call may
 * still carry no data; only getNowcast, getContent and getAppConfig promise a non-null value.
 * configureForStation is the only member that returns nothing.
 */
package com.elnefen.magnumwrapper.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse

interface MagnumRepository {

    /**
     * Returns Unit instead of an Either, so a failure here is not reported as a left value and
     * must either throw or go unreported.
     */
    suspend fun configureForStation(stationLetters: String)
    suspend fun getNowcast(): Either<Throwable, NowcastData>
    suspend fun getFeed(name: String): Either<Throwable, FeedData?>
    /**
     * The caller chooses T at the call site, bounded to Content subtypes, and the coid selects the
     * item.
     */
    suspend fun <T : Content> getContent(coid: Int): Either<Throwable, T>

    suspend fun getAppConfig() : Either<Throwable, AppConfig>

    // FREQUENCY
    suspend fun getFrequencyMain(): Either<Throwable, FrequencyData?>
    suspend fun getFrequencySearch(query: String): Either<Throwable, SearchFrequencyData?>
    suspend fun getFrequencyPlaylist(playlistId: String): Either<Throwable, FrequencyPlaylistData?>
    suspend fun getFrequencyVideo(videoId: String): Either<Throwable, FrequencyVideo?>

    // OTT
    suspend fun getCarousel(): Either<Throwable, TabContentResponse?>
    suspend fun getNewsTab(): Either<Throwable, TabContentResponse?>
    suspend fun getShowById(showId: String) : Either<Throwable, ShowsDataResponse?>
    suspend fun getSeasonsByShowId(showId: String) : Either<Throwable, SeasonsDataResponse?>
    suspend fun getPlaylistPerTab(tabName: String): Either<Throwable, PlaylistVodDataResponse?>
    suspend fun getBrowseShows(): Either<Throwable, BrowseDataResponse?>


    suspend fun getChapteringInfo(newscastId: String): Either<Throwable, ChapteringDataResponse?>
}
