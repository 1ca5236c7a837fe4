/*
 * Serializable value carrying a map's zoom level, center point, optional style and GeoJSON string.
 */
package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.model.data.GeoPoint

import java.io.Serializable

data class GeoMap(
    val zoom: Int,
    val center: GeoPoint,
    val style: String?,
    val geoJSON: String?
) : Serializable
