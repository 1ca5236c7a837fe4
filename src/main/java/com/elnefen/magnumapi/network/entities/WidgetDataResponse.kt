/*
 * The fields are mutable so the @Mappable ones can be overwritten in place when their weather
 * placeholders are filled for the active zip. station, alerts and top_story are not marked, so
 * they stay as received.
 */
package com.elnefen.magnumapi.network.entities

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.content.widget.WidgetAlerts
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The home screen widget's data; its weather fields may come as weather placeholders.
 */
data class WidgetDataResponse(
    var station: String? = null,
    @Mappable var zip: String? = null,
    @Mappable var icon: String? = null,
    @Mappable var conditions: String? = null,
    @Mappable var city: String? = null,
    @Mappable var state: String? = null,
    @Mappable var temp: String? = null,
    var alerts: WidgetAlerts? = null,
    var top_story: FeedUnit? = null
) : ApiMappable {
    /**
     * No step follows mapping here; the filled fields are used as they are.
     */
    override fun postMap() {
    }
}
