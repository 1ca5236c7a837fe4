/*
 * Wraps a remote data source and a weather getter behind ApiService and returns ApiResult values
 * to callers. Every overridden request goes through checkBaseUrlAndRun, which refuses to run while
 * no base URL is set and prints stack traces for failures. Many of them then convert the raw
 * response with a mapper through mapContents. Assigning baseUrl pushes the value into the lazily
 * built RemoteDataSource, so it must be set before any request can succeed. getHeader and
 * getNecessaryWeatherData fetch weather concurrently with other work, and weather failures become
 * null rather than errors.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.magnum.RemoteDataSource
import com.elnefen.magnumapi.network.model.ApiMappable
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
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope

class ApiServiceImpl(
    override val activeZipProvider: () -> String,
    private val platformCodeHeader: String,
    private var weatherDataGetter: WeatherDataGetter = DewyApi
) : ApiService {
    /**
     * Built on first access with whatever baseUrl holds at that moment. That first access is
     * either the first baseUrl assignment or the first request's check.
     */
    internal val remoteDataSource by lazy {
        RemoteDataSource(this.baseUrl, platformCodeHeader)
    }

    /**
     * The initial empty value is written straight to the backing field without running the setter,
     * so constructing the service does not create the data source.
     */
    override var baseUrl: String = ""
        set(value) {
            // The field is written before remoteDataSource is touched. If this access triggers the
            // lazy creation, the constructor already receives the new value, and the assignment
            // after it repeats that same value.
            field = value
            remoteDataSource.baseUrl = value
        }

    init {
        // These are stored as shared state on ApiMappable rather than per instance, so the most
        // recently constructed service decides which zip provider and weather getter that mapping
        // code sees.
        ApiMappable.activeZipProvider = activeZipProvider
        ApiMappable.weatherDataGetter = weatherDataGetter
    }

    // Fails without running the request while no base URL has been set.
    private suspend fun <T> checkBaseUrlAndRun(
        block: suspend CoroutineScope.() -> ApiResult<T>
    ): ApiResult<T> = coroutineScope {
        // The check reads the data source's copy of the URL, creating the data source if needed.
        // If baseUrl was never assigned it is still the empty string, so the call returns Failure
        // without running the block.
        if (remoteDataSource.baseUrl.isEmpty()) {
            val e = ApiException("Base URL not initialized")
            // The label makes LOG_TAG resolve against the service instead of the CoroutineScope
            // receiver of this lambda.
            println("${this@ApiServiceImpl.LOG_TAG} E: Api request failed")
            e.printStackTrace()
            Failure(e)
        } else {
            // Running the block inside coroutineScope ties any async children it starts to this
            // call, so the call returns only after they finish. The result is passed through
            // unchanged after any failure has been logged.
            block.invoke(this).also { it.logIfIsFailure() }
        }
    }

    override suspend fun getFeed(
        type: String,
        params: Map<String, String>?
    ): ApiResult<FeedData> = checkBaseUrlAndRun {
        // The scope is handed on, so any coroutines started for the feed belong to this request.
        getFeedCoroutine(this, type, params)
    }

    override suspend fun getStories(authorUuid: String): ApiResult<StoriesData> =
        checkBaseUrlAndRun {
            remoteDataSource.getStoriesFromAuthor(authorUuid).mapContents(storiesMapper)
        }

    override suspend fun getContent(coid: Int): ApiResult<Content> =
        checkBaseUrlAndRun {
            remoteDataSource.getContent(coid).mapContents(ContentFunction)
        }

    override suspend fun getAuthor(uuid: String): ApiResult<Author> =
        checkBaseUrlAndRun {
            remoteDataSource.getAuthor(uuid).mapContents(ContentToAuthorFunction)
        }

    /**
     * With no mapper applied, the result type is inferred from the data source call.
     */
    override suspend fun getHomeTabContent(platform: String) =
        checkBaseUrlAndRun {
            remoteDataSource.getHomeTabContent(platform)
        }

    override suspend fun getNewsTabContent(platform: String) =
        checkBaseUrlAndRun {
            remoteDataSource.getNewsTabContent(platform)
        }

    override suspend fun getPlaylistPerTab(tab: String) =
        checkBaseUrlAndRun {
            remoteDataSource.getPlaylistPerTab(tab)
        }

    override suspend fun getChapteringInfo(query: String) =
        checkBaseUrlAndRun {
            remoteDataSource.getChapteringInfo(query)
        }

    override suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse> =
        checkBaseUrlAndRun {
            remoteDataSource.getPolicies(type)
        }

    override suspend fun getAppConfig(): ApiResult<AppConfig> =
        checkBaseUrlAndRun {
            remoteDataSource.getAppConfig()
        }

    override suspend fun browseShows(): ApiResult<BrowseDataResponse> =
        checkBaseUrlAndRun {
            remoteDataSource.browseShows()
        }

    override suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse> =
        checkBaseUrlAndRun {
            remoteDataSource.getShowById(showId)
        }

    override suspend fun getSeasonByShowId(showId: String): ApiResult<SeasonsDataResponse> =
        checkBaseUrlAndRun {
            remoteDataSource.getSeasonsByShowId(showId)
        }

    override suspend fun getWidgetData(): ApiResult<WidgetData> =
        checkBaseUrlAndRun {
            remoteDataSource.getWidget().mapContents(widgetDataMapper)
        }

    override suspend fun getHeader(): ApiResult<HeaderAlertsData> =
        checkBaseUrlAndRun {

            // Weather and header content are requested at the same time. getSimpleWeatherInfo
            // turns a weather Failure into null instead of throwing, so a weather outage does not
            // by itself fail the header request.
            val weatherCall = async {
                getSimpleWeatherInfo()
            }
            val apiCall = async {
                remoteDataSource.getHeader()
            }

            // Both results are awaited before mapping, so the header mapper always receives the
            // weather outcome, which may be null.
            val simpleWeatherInfo = weatherCall.await()
            val headerContent = apiCall.await()

            headerContent.mapContents(HeaderAlertsFunction(simpleWeatherInfo))
        }

    /**
     * Extends ApiResult<Any?>, which relies on ApiResult being covariant so any ApiResult<T> can
     * call it.
     */
    private fun ApiResult<Any?>.logIfIsFailure() {
        if (this is Failure) {
            error.printStackTrace()
        }
    }

    internal suspend fun getSimpleWeatherInfo(): SimpleWeather? {
        // The zip code is read again on every call, so a change of active zip is picked up by the
        // next request.
        val zipCode = activeZipProvider()
        val result = weatherDataGetter.simple(zipCode)

        return when (result) {
            is Success -> {
                println("$LOG_TAG D: getSimpleWeatherInfo() for zip $zipCode success")
                result.data
            }
            is Failure -> {
                println("$LOG_TAG W: getSimpleWeatherInfo() for zip $zipCode failed")
                result.error.printStackTrace()
                null
            }
        }
    }

    internal suspend fun getFullWeatherInfo(): FullWeather.BodyResponse? {
        val zipCode = activeZipProvider()
        val result = weatherDataGetter.full(zipCode)

        return when (result) {
            is Success -> {
                println("$LOG_TAG D: getFullWeatherInfo() for zip $zipCode success")
                // The full weather response wraps its body in a data property; only that inner
                // body is returned.
                result.data.data
            }
            is Failure -> {
                println("$LOG_TAG W: getFullWeatherInfo() for zip $zipCode failed")
                result.error.printStackTrace()
                null
            }
        }
    }

    /**
     * Only the requested kinds of weather are fetched, and both run concurrently. For example,
     * (true, false) yields (simple weather or null, null) without calling the full weather getter.
     */
    internal suspend fun getNecessaryWeatherData(
        needSimpleWeather: Boolean,
        needFullWeather: Boolean
    ): Pair<SimpleWeather?, FullWeather.BodyResponse?> = supervisorScope {
        val simpleWeatherCall = async {
            if (needSimpleWeather) getSimpleWeatherInfo() else null
        }
        val fullWeatherCall = async {
            if (needFullWeather) getFullWeatherInfo() else null
        }
        Pair(simpleWeatherCall.await(), fullWeatherCall.await())
    }

    override suspend fun getSearchHits(q: String, page: Int, types: String?): ApiResult<SearchHitsData> =
        checkBaseUrlAndRun {
            // page and the nullable types filter are passed through unchanged; searchHitsMapper
            // shapes the response into SearchHitsData.
            remoteDataSource.getSearchHits(q, page, types).mapContents(searchHitsMapper)
        }

    override suspend fun getFrequencyMain(): ApiResult<FrequencyData> =
        checkBaseUrlAndRun {
            remoteDataSource.getFrequencyMain().mapContents(FrequencyMainFunction)
        }

    override suspend fun getFrequencyPlaylist(playlistId: String) =
        checkBaseUrlAndRun {
            // Like the other unmapped endpoints, this returns the data source's ApiResult as it
            // is, still guarded by the base URL check.
            remoteDataSource.getFrequencyPlaylist(playlistId)
        }

    override suspend fun getFrequencyVideo(videoId: String) =
        checkBaseUrlAndRun {
            remoteDataSource.getFrequencyVideo(videoId)
        }

    override suspend fun getFrequencyOnDemand(): ApiResult<FrequencyOnDemandData> =
        checkBaseUrlAndRun {
            remoteDataSource.getFrequencyOriginals().mapContents(FrequencyOnDemandFunction)
        }

    override suspend fun getFrequencySearch(
        query: String,
        pageSize: Int?
    ): ApiResult<SearchFrequencyData> =
        checkBaseUrlAndRun {
            // A null pageSize is forwarded as null, leaving the page size to the data source.
            remoteDataSource.getFrequencySearch(query, pageSize).mapContents(FrequencySearchFunction)
        }


    override suspend fun getClosings(): ApiResult<ClosingsData> =
        checkBaseUrlAndRun {
            // The raw closings response is converted through ClosingsFunction, so any change to
            // the ClosingsData shape belongs in that mapper.
            remoteDataSource.getClosings().mapContents(ClosingsFunction)
        }
}
