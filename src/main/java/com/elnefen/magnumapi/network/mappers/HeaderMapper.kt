/*
 * Builds header data from a response: alert-bar alerts are filtered, mapped with NewsAlertMapper
 * and possibly followed by a severe-weather alert drawn from the constructor's weather. The list
 * and reload value become the alert bar data, which is bundled with that same weather object and
 * the response's nowcast.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.type.ContentType

class HeaderMapper(
    private val simpleWeather: SimpleWeather?
) : BaseMapper<ResponseData, HeaderAlertsData> {

    // list of destination types
    private val allowedDestTypes = arrayOf(
        null, "detail", "closings", "weather"
    )

    @Throws(ApiException::class)
    override fun map(source: ResponseData): HeaderAlertsData {
        val mapper = NewsAlertMapper()
        println(
            "$LOG_TAG D: NewsAlert list coming from magnum: ${
                source.alertbar?.alerts?.joinToString(",") { it?.title ?: "" }
            }}"
        )
        val list =
            source
                .alertbar
                ?.alerts
                .makeSafe()
                .filter { it.type == ContentType.link || allowedDestTypes.contains(it.dest) }
                .map(mapper::map)
        val newList = appendSevereWeatherAlertIfAlertCountIsNotZero(list)
        println(
            "$LOG_TAG D: NewsAlert list after processing: ${
                newList.joinToString(",") { it.title }
            }}"
        )
        val alertBarData = AlertBarData(
            alerts = newList,
            reload = source.alertbar?.reload ?: 0
        )
        return HeaderAlertsData(
            alertbarData = alertBarData,
            simpleWeather = simpleWeather,
            nowcastData = source.nowcast
        )
    }

    private fun appendSevereWeatherAlertIfAlertCountIsNotZero(source: List<NewsAlert>) =
        (simpleWeather?.alerts_count ?: 0).let {
            // With alerts_count 3, a "Severe Weather" alert carrying 3 is added at the end; a
            // missing weather object or a zero or negative count adds nothing.
            if (it > 0) {
                source + NewsAlert("Severe Weather", "weather", it)
            } else {
                source
            }
        }
}
