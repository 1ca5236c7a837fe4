/*
 * Carries the weather data fetched with a feed into the mapping step, so that a one-argument
 * function can still give both weather values to FeedDataMapper.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.mappers.feed.FeedDataMapper
import com.elnefen.magnumapi.network.model.data.FeedData

internal class FeedDataMapperFunction(
    private val simpleWeather: SimpleWeather?,
    private val fullWeather: FullWeather.BodyResponse?
) : (FeedDataResponse) -> FeedData? {
    override fun invoke(feedDataResponse: FeedDataResponse): FeedData? {
        // A new mapper is built on each call from the same stored weather, and either weather
        // value may be null.
        return FeedDataMapper(
            simpleWeather,
            fullWeather
        ).map(feedDataResponse)
    }
}
