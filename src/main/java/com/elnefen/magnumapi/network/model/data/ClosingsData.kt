/*
 * Pairs a non-null list of weather closings with a search message.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.weather.Closing
import java.io.Serializable

data class ClosingsData(
    val closings: List<Closing>,
    val searchMessage: String
) : Serializable
