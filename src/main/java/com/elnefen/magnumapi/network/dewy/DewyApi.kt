/*
 * Wraps a Retrofit service for a weather API behind the WeatherDataGetter interface and runs every
 * call on the IO dispatcher. init must run first: it builds the shared OkHttpClient with a 10 MB
 * disk cache and a logging interceptor, then calls setApiMode, which builds dewyService on that
 * client. Calling setApiMode before init fails because okHttpClient is not yet initialized. The
 * typed calls return Success or a Failure wrapping an exception, while the raw calls return a
 * JsonObject or null.
 */
package com.elnefen.magnumapi.network.dewy

import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.await
import ru.gildor.coroutines.retrofit.awaitResult

object DewyApi : WeatherDataGetter {

    /**
     * Replaced on each setApiMode call; internal, so code in the same module can read or reassign
     * it.
     */
    internal lateinit var dewyService: DewyService
    private lateinit var okHttpClient: OkHttpClient

    private fun baseUrl(apiMode: String): String {
        // Any mode other than the three listed selects the QA host.
        return when (apiMode) {
            "stage"            -> "https://stage.forecast.example/api/v1/"
            "feature"          -> "https://feature.forecast.example/api/v1/"
            "prod"             -> "https://forecast.example/api/v1/"
            else               -> "https://qa.forecast.example/api/v1/"
        }
    }

    fun init(cacheFile: File, apiMode: String = "prod") {
        val cacheSize: Long = (10 * 1024 * 1024).toLong() // 10 MB
        val cache = Cache(cacheFile, cacheSize)

        okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(LogInterceptor())
            .build()

        setApiMode(apiMode)
    }

    /**
     * Changes the base URL at runtime by building a new service on the existing client, so the
     * cache and interceptor are kept.
     */
    override fun setApiMode(apiMode: String) {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl(apiMode))
            .addConverterFactory(GsonConverterFactory.create())
        dewyService = builder
            .client(okHttpClient)
            .build()
            .create(DewyService::class.java)
    }

    override suspend fun full(zipcode: String): ApiResult<FullWeather.Response> =
        withContext(Dispatchers.IO) {
            try {
                val response = dewyService.getFull(zipcode).await()
                Success(response)
            } catch (e: Throwable) {
                Failure(ApiException(e))
            }
        }

    override suspend fun fullRaw(zipcode: String): JsonObject? = withContext(Dispatchers.IO) {
        try {
            // execute() is blocking, so it runs on the IO dispatcher. Any failure,
            // or an empty body, yields null.
            dewyService.getFullRaw(zipcode).execute().body() as JsonObject?
        }
        catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same blocking pattern as fullRaw, for the simple endpoint; errors are printed and returned
     * as null.
     */
    override suspend fun simpleRaw(zipcode: String): JsonObject? = withContext(Dispatchers.IO) {
        try {
            dewyService.getSimpleRaw(zipcode).execute().body() as JsonObject?
        }
        catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun getAlerts(zipcode: String): ApiResult<AlertsData> =
        withContext(Dispatchers.IO) {
            // Result.Error is a non-2xx HTTP response and Result.Exception is a network or
            // conversion failure; here both are wrapped in the same ApiException type, unlike in
            // simple.
            when (val result = dewyService.getAlerts(zipcode).awaitResult()) {
                is Result.Ok -> Success(result.value.data)
                is Result.Error -> Failure(ApiException(result.exception))
                is Result.Exception -> Failure(ApiException(result.exception))
            }
        }

    override suspend fun simple(zipcode: String): ApiResult<SimpleWeather> =
        withContext(Dispatchers.IO) {
            // HTTP errors carry the status code in the message, so a 404 reads "Response Code
            // 404". SocketTimeoutException is checked before IOException because it is a subclass,
            // so timeouts are not reported as connection errors.
            when (val result = dewyService.getSimple(zipcode).awaitResult()) {
                is Result.Ok    -> Success(result.value.data)
                is Result.Error -> Failure(DewyApiException(
                    "Failed to get Dewy data: Response Code ${result.exception.code()}",
                    result.exception
                ))
                is Result.Exception -> when(result.exception) {
                    is SocketTimeoutException -> Failure(ApiTimeoutException(cause = result.exception))
                    is IOException -> Failure(ApiConnException(cause = result.exception))
                    else -> Failure(DewyApiException(
                        baseException = result.exception.message,
                        exception = result.exception
                    ))
                }
            }
        }

}
