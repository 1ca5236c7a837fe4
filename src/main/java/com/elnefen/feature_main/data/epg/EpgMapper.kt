/*
 * Converts network schedule entries into domain EPG items, putting an empty string in place of
 * each missing text field.
 */
package com.elnefen.feature_main.data.epg

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.frequency.FrequencySchedule
import com.elnefen.videodomain.playlist.frequency.EpgItem

class EpgMapper {

    /**
     * Map a network [schedule] to a domain [EpgItem].
     */
    fun map(schedule: List<FrequencySchedule>?): List<EpgItem> =
        schedule.makeSafe().map {
            // Only episode and season stay nullable. Keywords are split on commas and trimmed, so
            // " news, sport" gives [news, sport], while a missing value gives a list holding one
            // empty string.
            EpgItem(
                title = it.title ?: "",
                description = it.description ?: "",
                startTime = it.start ?: "",
                endTime = it.end ?: "",
                videoId = it.videoId ?: "",
                genre = it.genre ?: "",
                programId = it.programId ?: "",
                programType = it.programType ?: "",
                series = it.series ?: "",
                keywords = it.keywords.orEmpty().split(",").map { word -> word.trim() },
                episode = it.episode?.toString(),
                season = it.season?.toString()
            )
        }
}
