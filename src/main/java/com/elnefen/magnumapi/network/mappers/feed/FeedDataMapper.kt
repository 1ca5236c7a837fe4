/*
 * Turns a feed response into FeedData, rejecting feeds without a type, defaulting page to 1 and
 * title to empty, and running the units through a fresh FeedListMapper that carries the
 * constructor's weather data.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

class FeedDataMapper(
        private val simpleWeather: SimpleWeather? = null,
        private val fullWeather: FullWeather.BodyResponse? = null
) : BaseMapper<FeedDataResponse, FeedData> {
    @Throws(ApiException::class)
    override fun map(source: FeedDataResponse) = with(source) {
        // A null type is logged and raised as ApiParseException, so FeedData is never built
        // without a type.
        this.type ?: run {
            println("${this@FeedDataMapper.LOG_TAG} E: null feed type. $this")
            throw ApiParseException("feed type not specified")
        }
        FeedData(
                type = type,
                page = page ?: 1,
                title = title.orEmpty(),
                units = FeedListMapper(simpleWeather, fullWeather)
                        .map(units)
                        // drop story units whose media has no type
                        .filter {
                            // This filter runs on the top-level list after mapping, so units
                            // nested inside sections are not checked here; a top story whose story
                            // or story type is missing is dropped too.
                            !(it is StoryUnit && it.media?.type == null) &&
                                    !(it is TopStoryUnit && it.story?.type == null)
                        },
                meta = meta
        )
    }
}
