/*
 * Extension helpers that parse EPG items' start and end strings as ISO-8601 instants, compare them
 * with the current clock, and format start times for display.
 */
package com.elnefen.feature_main.domain.epg

import com.elnefen.videodomain.playlist.frequency.EpgItem
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

fun List<EpgItem>.filterOutdatedItems(): List<EpgItem> {
    val now = Instant.now()
    return this.filter { item ->
        now.isBefore(Instant.parse(item.endTime))
    }
}

fun formatEpgStartTime(startTime: String?): String {
    val time = Instant.parse(startTime ?: "").atZone(ZoneId.systemDefault())
    val formatter = DateTimeFormatter.ofPattern("hh:mm a")
    return formatter.format(time)
}

fun List<EpgItem>.getCurrentlyPlayingItem(): EpgItem? {
    val now = Instant.now()
    return this.firstOrNull { epgItem -> epgItem.isPlayingAtInstant(now) }
}

fun EpgItem.isPlayingAtInstant(instant: Instant): Boolean {
    val startInstant = Instant.parse(startTime)
    val endInstant = Instant.parse(endTime)
    // Both bounds are exclusive, so an item is not playing at exactly its start or end instant.
    return instant.isAfter(startInstant) && instant.isBefore(endInstant)
}
