/*
 * Declares the content API of one station as suspend calls. Each call returns its response model
 * wrapped in ApiResult, so callers run them from coroutines and inspect the result instead of the
 * raw response. The calls cover feeds, stories, content and authors; tab content and playlists;
 * shows, seasons and browsing; search hits; frequency data; closings; config and policies. baseUrl
 * and activeZipProvider are the only state the interface exposes.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse

/**
 * The content API of one station: baseUrl is the API address with the station letters.
 */
interface ApiService {
    /**
     * A var, so an implementation can be pointed at another station by reassigning it, without
     * creating a new instance.
     */
    var baseUrl: String
    /**
     * A function rather than a stored value, so each call reads the zip that is active at that
     * moment.
     */
    val activeZipProvider: () -> String

    suspend fun getFeed(type: String, params: Map<String, String>?): ApiResult<FeedData>
    suspend fun getStories(authorUuid: String): ApiResult<StoriesData>
    suspend fun getContent(coid: Int): ApiResult<Content>
    suspend fun getAuthor(uuid: String): ApiResult<Author>
    suspend fun getHomeTabContent(platform: String): ApiResult<TabContentResponse>
    suspend fun getNewsTabContent(platform: String): ApiResult<TabContentResponse>
    suspend fun getPlaylistPerTab(tab: String): ApiResult<PlaylistVodDataResponse>
    suspend fun getChapteringInfo(query: String): ApiResult<ChapteringDataResponse>
    suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse>
    suspend fun getAppConfig(): ApiResult<AppConfig>
    suspend fun browseShows(): ApiResult<BrowseDataResponse>
    suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse>
    suspend fun getSeasonByShowId(showId: String): ApiResult<SeasonsDataResponse>
    suspend fun getWidgetData(): ApiResult<WidgetData>
    suspend fun getHeader(): ApiResult<HeaderAlertsData>
    /**
     * Paged search: q with a page number, and an optional types filter that may be null.
     */
    suspend fun getSearchHits(q: String, page: Int, types: String?): ApiResult<SearchHitsData>
    suspend fun getFrequencyMain(): ApiResult<FrequencyData>
    suspend fun getFrequencyPlaylist(playlistId: String): ApiResult<FrequencyPlaylistData>
    suspend fun getFrequencyVideo(videoId: String): ApiResult<FrequencyVideoData>
    suspend fun getFrequencyOnDemand(): ApiResult<FrequencyOnDemandData>
    /**
     * pageSize is nullable, so a caller may pass null instead of a page size.
     */
    suspend fun getFrequencySearch(query: String, pageSize: Int?): ApiResult<SearchFrequencyData>
    suspend fun getClosings(): ApiResult<ClosingsData>
}
