/*
 * Holds an optional guide entry and market timezone, both defaulting to null.
 */
package com.elnefen.videodomain.playlist.frequency

import java.io.Serializable

data class FrequencyInfo(
    val frequencySchedule: EpgItem? = null,
    val marketTimezone: String? = null,
) : Serializable
