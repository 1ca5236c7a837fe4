/*
 * Declares the sealed shows-list entry type and an extension that merges saved playback progress
 * into each episode, returning a new list where other entries pass through unchanged.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import java.util.concurrent.TimeUnit

sealed interface ShowsPlaylistModel

fun List<ShowsPlaylistModel>.mapProgress(
    videoProgressList: List<VideoProgress>
): List<ShowsPlaylistModel> =
    this.map {
        if (it is ShowsEpisode) {
            // The first progress whose id equals the episode's videoId is used; with no match it
            // stays null.
            val existingProgress = videoProgressList.find { vp ->
                vp.id == it.video.videoId
            }
            // Saved duration is in milliseconds and is converted to seconds; without it the
            // video's own duration is kept.
            val duration =
                existingProgress?.videoDuration?.toLong()?.let { ms ->
                    TimeUnit.MILLISECONDS.toSeconds(ms)
                } ?: it.video.duration
            // Position is truncated to whole seconds, or 0 with no saved progress.
            val progress: Int = existingProgress?.let { vp ->
                TimeUnit.MILLISECONDS.toSeconds(vp.videoPosition.toLong()).toInt()
            } ?: 0
            // Marked completed when under 60 seconds remain: with duration 1500 and progress 1450,
            // 50 remain, so it is true.
            it.copy(
                video = it.video.copy(
                    duration = duration,
                    progress = progress,
                    lastModifiedMs = existingProgress?.lastModifiedMs ?: 0,
                    isCompleted = duration - progress < 60
                )
            )
        } else {
            it
        }
    }
