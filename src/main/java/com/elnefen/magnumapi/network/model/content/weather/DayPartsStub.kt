/*
 * Nullable time and status pair, listed for each institution in Institution.dayparts.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

data class DayPartsStub(
    val time: String?,
    val status: String?
) : Serializable
