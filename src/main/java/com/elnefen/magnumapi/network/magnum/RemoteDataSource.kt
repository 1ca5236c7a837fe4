/*
 * Builds a MagnumService lazily, caches it until baseUrl changes, and routes all its public calls
 * through call(), which turns exceptions into Failure values. The OkHttp client and its
 * interceptors are built once per instance and shared by every service it builds, so a station
 * switch rebuilds only the Retrofit layer.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.elnefen.magnumapi.network.interceptor.MagnumHeaderInterceptor
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The content API client for one station. Changing baseUrl points the next request at the new
 * station; the station path gets its trailing slash here, as Retrofit needs one.
 */
class RemoteDataSource(baseUrl: String, platformCodeHeader: String) {

    /**
     * OkHttp runs application interceptors in the order they were added: the header interceptor
     * first, then logging.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(MagnumHeaderInterceptor(platformCodeHeader))
        .addInterceptor(LogInterceptor())
        .build()

    /**
     * Null means not yet built or dropped by a baseUrl change; service() fills it on demand.
     */
    private var service: MagnumService? = null

    var baseUrl: String = baseUrl
        set(value) {
            field = value
            // Dropping the cache makes the next request build a service for the new URL. A request
            // already running keeps the service it already got.
            service = null
        }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so one is added: a base
     * ending in "abc" becomes "abc/". An existing slash is not doubled.
     */
    private fun service(): MagnumService = service ?: Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(AppGson.CUSTOM))
        .build()
        .create(MagnumService::class.java)
        .also { service = it }

    /**
     * The lambda runs with the service as its receiver, so each wrapper below only names its
     * endpoint.
     */
    private suspend fun <T> call(request: suspend MagnumService.() -> Response<T>): ApiResult<T> =
        try {
            val response = service().request()
            val body = response.body()
            // A 2xx status with no body is a failure too. A 204 gives "Response code 204", and a
            // 404 gives "Response code 404".
            if (response.isSuccessful && body != null) Success(body)
            else Failure(ApiException("Response code ${response.code()}"))
        } catch (e: SocketTimeoutException) {
            // This catch must come before the IOException one: SocketTimeoutException is an
            // IOException and would otherwise count as a connection failure.
            Failure(ApiTimeoutException(cause = e))
        } catch (e: IOException) {
            Failure(ApiConnException(cause = e))
        } catch (e: JsonParseException) {
            // Gson's JsonParseException is not an IOException, so it needs its own branch; only
            // its message is kept.
            Failure(ApiParseException(e.message))
        } catch (e: Exception) {
            // Any other exception becomes a plain ApiException, with the original kept as its
            // cause.
            Failure(ApiException(e))
        }

    /**
     * Each wrapper returns an ApiResult of its endpoint's body type, inferred through call().
     */
    suspend fun getFeed(type: String) = call { getFeed(type) }
    suspend fun getCustomFeed(coids: String?) = call { getCustomFeed(coids) }
    suspend fun getStoriesFromAuthor(uuid: String) = call { getStoriesFromAuthor(uuid) }
    suspend fun getContent(coid: Int) = call { getContent(coid) }
    suspend fun getAuthor(uuid: String) = call { getAuthor(uuid) }
    suspend fun getHomeTabContent(platform: String) = call { getHomeTabContent(platform) }
    suspend fun getNewsTabContent(platform: String) = call { getNewsTabContent(platform) }
    suspend fun getPlaylistPerTab(tab: String) = call { getPlaylistPerTab(tab) }
    suspend fun getChapteringInfo(query: String) = call { getChapteringInfo(query) }
    suspend fun getPolicies(type: String) = call { getPolicies(type) }
    suspend fun getAppConfig() = call { getAppConfig() }
    suspend fun browseShows() = call { browseShows() }
    suspend fun getShowById(showId: String) = call { getShowById(showId) }
    suspend fun getSeasonsByShowId(showId: String) = call { getSeasonsByShowId(showId) }
    suspend fun getWidget() = call { getWidget() }
    suspend fun getHeader() = call { getHeader() }
    suspend fun getSearchHits(q: String, page: Int, types: String?) = call { getSearchHits(q, page, types) }
    suspend fun getFrequencyMain() = call { getFrequencyMain() }
    suspend fun getFrequencyPlaylist(playlistId: String) = call { getFrequencyPlaylist(playlistId) }
    suspend fun getFrequencyVideo(videoId: String) = call { getFrequencyVideo(videoId) }
    suspend fun getFrequencyOriginals() = call { getFrequencyOriginals() }
    suspend fun getFrequencySearch(query: String, pageSize: Int?) = call { getFrequencySearch(query, pageSize) }
    suspend fun getClosings() = call { getClosings() }
}
