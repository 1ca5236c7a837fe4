/*
 * Fetches simple and full weather only as requested, running both inside one coroutineScope so the
 * call returns only after each child finishes.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ApiServiceImpl.necessaryWeatherData(
    needSimpleWeather: Boolean,
    needFullWeather: Boolean
): Pair<SimpleWeather?, FullWeather.BodyResponse?> {
    // With neither flag set, no coroutine starts and both slots are null.
    return if (!needSimpleWeather && !needFullWeather) {
        Pair(null, null)
    } else {
        coroutineScope {
            // Both requests run concurrently; a request that is not needed yields null
            val simpleWeatherDeferred = async {
                if (needSimpleWeather) getSimpleWeatherInfo() else null
            }
            val fullWeatherDeferred = async {
                if (needFullWeather) getFullWeatherInfo() else null
            }
            // Example: simple true and full false yields Pair(simple result, null); a failure in
            // either child cancels the other and rethrows here.
            Pair(simpleWeatherDeferred.await(), fullWeatherDeferred.await())
        }
    }
}
