/*
 * Declares the content API as suspend Retrofit calls that return the raw Response, so an HTTP
 * error status comes back as a value instead of being thrown. Every path is relative, with no
 * leading slash, so Retrofit resolves it under the base URL's own path; a leading slash would
 * resolve from the host root instead. RemoteDataSource wraps each of these calls into an ApiResult
 * and adds the trailing slash that the base URL needs.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The content API's endpoints, relative to the station's base URL.
 */
interface MagnumService {
    /**
     * {type} fills one path segment; Retrofit encodes the value, so a slash inside it cannot reach
     * a deeper path.
     */
    @GET("feed/{type}")
    suspend fun getFeed(@Path("type") type: String): Response<FeedDataResponse>

    @GET("feed/custom")
    suspend fun getCustomFeed(@Query("coids") coids: String?): Response<FeedDataResponse>

    @GET("authors/{uuid}/stories")
    suspend fun getStoriesFromAuthor(@Path("uuid") uuid: String): Response<StoriesDataResponse>

    /**
     * coid is an Int and is placed in the path as its decimal text.
     */
    @GET("content/{coid}")
    suspend fun getContent(@Path("coid") coid: Int): Response<ContentDataResponse>

    /**
     * An author comes in the same envelope as content, so ContentMapper can unwrap it like any
     * content item.
     */
    @GET("authors/{uuid}")
    suspend fun getAuthor(@Path("uuid") uuid: String): Response<ContentDataResponse>

    /**
     * The platform segment picks the layout; the home and news tabs differ only in their fixed
     * last segment.
     */
    @GET("ott/tab/{platform}/home")
    suspend fun getHomeTabContent(@Path("platform") platform: String): Response<TabContentResponse>

    @GET("ott/tab/{platform}/news")
    suspend fun getNewsTabContent(@Path("platform") platform: String): Response<TabContentResponse>

    @GET("ott/playlists/{tab}")
    suspend fun getPlaylistPerTab(@Path("tab") tab: String): Response<PlaylistVodDataResponse>

    /**
     * The newscast to chapter is named by the q query value, not by the path.
     */
    @GET("chaptering")
    suspend fun getChapteringInfo(@Query("q") query: String): Response<ChapteringDataResponse>

    @GET("policies/{type}")
    suspend fun getPolicies(@Path("type") type: String): Response<PoliciesDataResponse>

    /**
     * Calls with no arguments depend only on the base URL for what they return.
     */
    @GET("config")
    suspend fun getAppConfig(): Response<AppConfig>

    @GET("ott/shows")
    suspend fun browseShows(): Response<BrowseDataResponse>

    @GET("ott/shows/{id}")
    suspend fun getShowById(@Path("id") showId: String): Response<ShowsDataResponse>

    @GET("ott/shows/{id}/seasons")
    suspend fun getSeasonsByShowId(@Path("id") showId: String): Response<SeasonsDataResponse>

    @GET("widget")
    suspend fun getWidget(): Response<WidgetDataResponse>

    @GET("header")
    suspend fun getHeader(): Response<ResponseData>

    /**
     * page is always sent, and a null types is left out. SearchHitsDataMapper reads a missing page
     * in the answer as 1.
     */
    @GET("search")
    suspend fun getSearchHits(
        @Query("q") q: String,
        @Query("page") page: Int,
        @Query("types") types: String?
    ): Response<SearchHitsDataResponse>

    @GET("frequency")
    suspend fun getFrequencyMain(): Response<FrequencyMainResponse>

    @GET("frequency/playlists/{id}")
    suspend fun getFrequencyPlaylist(@Path("id") playlistId: String): Response<FrequencyPlaylistData>

    @GET("frequency/videos/{id}")
    suspend fun getFrequencyVideo(@Path("id") videoId: String): Response<FrequencyVideoData>

    @GET("frequency/originals")
    suspend fun getFrequencyOriginals(): Response<FrequencyOriginalsResponse>

    /**
     * A null pageSize leaves out page_size, so the server's own page size applies.
     */
    @GET("frequency/search")
    suspend fun getFrequencySearch(
        @Query("q") query: String,
        @Query("page_size") pageSize: Int?
    ): Response<SearchFrequencyDataResponse>

    /**
     * ClosingsDataMapper groups this answer by first letter.
     */
    @GET("closings")
    suspend fun getClosings(): Response<ClosingsDataResponse>
}
