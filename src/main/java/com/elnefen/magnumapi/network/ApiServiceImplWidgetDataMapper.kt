/*
 * Exposes WidgetDataMapper as a function to nullable WidgetData, calling map on WidgetDataMapper
 * itself rather than a new instance.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.mappers.WidgetDataMapper
import com.elnefen.magnumapi.network.model.data.WidgetData

internal val widgetDataMapper: (WidgetDataResponse) -> WidgetData? = { original ->
    WidgetDataMapper.map(original)
}
