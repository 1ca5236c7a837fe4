package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * A place on the map, in degrees.
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double
) : Serializable
