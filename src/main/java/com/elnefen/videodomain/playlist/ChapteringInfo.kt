package com.elnefen.videodomain.playlist

import java.io.Serializable

/**
 * Information for a chaptering section on the playlist.
 *
 * @property id the chaptering item id
 * @property title the chaptering item title
 * @property initialTime the chaptering item start time
 * @property endTime the chaptering item end time
 * @property thumbnail the thumbnail for this chapter
 * @property isPlaying flag that indicates if the chapter is currently playing
 */
data class ChapteringInfo(
    val id: String,
    val title: String? = null,
    val initialTime: Long,
    val endTime: Long,
    val thumbnail: String? = null,
    var isPlaying: Boolean = false
) : Serializable
