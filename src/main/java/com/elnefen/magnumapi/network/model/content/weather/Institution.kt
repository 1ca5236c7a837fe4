/*
 * One institution's location and status with optional day parts; every field may be null, and
 * pub_date is a Date, not a string.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable
import java.util.Date

data class Institution(
        val id: String?,
        val name: String?,
        val pub_date: Date?,
        val city: String?,
        val state: String?,
        val status: String?,
        val dayparts: List<DayPartsStub>?
) : Serializable
