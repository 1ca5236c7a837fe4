/*
 * Exposes getSimpleWeatherInfo() as headerWeatherCall; a null result passes through unchanged.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.SimpleWeather

internal suspend fun ApiServiceImpl.headerWeatherCall(): SimpleWeather? = getSimpleWeatherInfo()
