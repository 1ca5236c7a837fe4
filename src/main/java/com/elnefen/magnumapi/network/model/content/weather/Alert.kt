/*
 * Weather alert with a type, its text, and UTC start and end times kept as strings.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

data class Alert(
        val type: String,
        val text: String,
        val start_time_utc: String,
        val end_time_utc: String
) : Serializable
