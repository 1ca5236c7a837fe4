/*
 * Fetches a feed, then fetches only the weather data that the feed's units ask for, and maps the
 * result with that weather. The "customfeed" and "saved" types use the custom-feed endpoint; all
 * other types use the plain feed endpoint. The weather values are then passed to mapContents
 * inside a FeedDataMapperFunction.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.data.FeedData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun ApiServiceImpl.getFeedCoroutine(
    scope: CoroutineScope,
    type: String,
    params: Map<String, String>?,
): ApiResult<FeedData> {
    val feedDataTypes = arrayOf(
        "customfeed",
        "saved"
    )

    // For "customfeed" or "saved", only the "coids" entry of params is sent, and null is sent when
    // params is null. Any other type is passed by name to getFeed, and params is ignored.
    val feedDataRemote = if (type in feedDataTypes) {
        scope.async {
            remoteDataSource.getCustomFeed(
                params?.get("coids")
            )
        }
    } else {
        scope.async {
            remoteDataSource.getFeed(type)
        }
    }.await()

    // Weather is only fetched when some unit of the feed consumes it
    val (simpleWeatherData, fullWeatherData) = when (feedDataRemote) {
        is Success -> feedDataRemote.data.units
            .makeSafe()
            .filterIsInstance<WeatherConsumer>()
            .let { weatherConsumers ->
                val needSimpleWeather = weatherConsumers.any { it.needsSimpleWeatherData }
                // Each flag is true if at least one consumer needs that kind of weather, so a feed
                // with no consumers gives two false flags.
                val needFullWeather = weatherConsumers.any { it.needsFullWeatherData }

                println("${LOG_TAG} D: getFeed(). needSimpleWeather: ${needSimpleWeather}, needFullWeather: ${needFullWeather}")

                getNecessaryWeatherData(needSimpleWeather, needFullWeather)
            }
        else -> null to null
    }

    // A result that is not Success reaches this point with both weather values null.
    return feedDataRemote.mapContents(
        FeedDataMapperFunction(
            simpleWeather = simpleWeatherData,
            fullWeather = fullWeatherData,
        ),
    )
}
