package com.elnefen.feature_video_player

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class TrackSelectionHelper(private val trackSelector: DefaultTrackSelector) {

    class TrackInfo(
        var rendererIndex: Int,
        var groupIndex: Int,
        var trackIndex: Int,
        var trackGroups: TrackGroupArray
    )

    /**
     * Returns -1 when there is no player or no mapped track info yet, for example before
     * preparation has completed.
     */
    private fun findTextRendererIndex(player: ExoPlayer?): Int {
        val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (player != null && currentMappedTrackInfo != null) {
            val rendererCount = currentMappedTrackInfo.rendererCount
            for (i in 0 until rendererCount) {
                if (C.TRACK_TYPE_TEXT == player.getRendererType(i)) return i
            }
        }
        return -1
    }

    /**
     * Searches through the currently available tracks and returns the TrackInfo object with the english language if found.
     * If not found the first available language containing TrackInfo is returned.
     *
     * @param player In order to search through tracks we need a reference to the current player.
     * @return TrackInfo object or null
     */
    fun getEnglishCaptions(player: ExoPlayer): TrackInfo? {
        var trackInfo: TrackInfo? = null
        val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo
        val textRendererIndex = findTextRendererIndex(player)
        if (
            textRendererIndex >= 0 &&
            currentMappedTrackInfo != null &&
            textRendererIndex < currentMappedTrackInfo.rendererCount
        ) {
            val trackGroups = currentMappedTrackInfo.getTrackGroups(textRendererIndex)
            for (groupIndex in 0 until trackGroups.length) {
                val trackGroup = trackGroups[groupIndex]
                for (trackIndex in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(trackIndex)
                    val isSupported = currentMappedTrackInfo.getTrackSupport(
                        textRendererIndex,
                        groupIndex,
                        trackIndex
                    )
                    // Tracks the renderer can't fully handle are skipped for both the English
                    // match and the fallback.
                    if (isSupported == C.FORMAT_HANDLED) {
                        // Only the exact tag "en" matches; a regional tag such as "en-US" is
                        // treated as another language and can only be the fallback.
                        if ("en".equals(format.language, ignoreCase = true)) {
                            return TrackInfo(
                                textRendererIndex,
                                groupIndex,
                                trackIndex,
                                trackGroups
                            )
                        }
                        // Keeps the first supported track in group then track order, returned only
                        // if no English track is found later.
                        if (null == trackInfo) {
                            trackInfo = TrackInfo(
                                textRendererIndex,
                                groupIndex,
                                trackIndex,
                                trackGroups
                            )
                        }
                    }
                }
            }
        }
        return trackInfo
    }

    /**
     * Determines whether or not the track selector has any overrides for the English captions.
     * If this is true, the captions are enabled.
     *
     * @param player The current player
     * @return True if the track selector has an override for English captions on the current renderer.
     */
    fun isCaptionsEnabled(player: ExoPlayer): Boolean {
        val textRendererIndex = findTextRendererIndex(player)
        // Index -1 is passed on when no text renderer exists.
        if (trackSelector.parameters.getRendererDisabled(textRendererIndex)) {
            return false
        }
        // Without a supported caption track there can be no override, so captions count as off.
        val englishCaptionTracks = getEnglishCaptions(player) ?: return false
        val selectionOverride = trackSelector.parameters
            .hasSelectionOverride(textRendererIndex, englishCaptionTracks.trackGroups)
        return selectionOverride
    }

    /**
     * Sets whether closed captions are enabled, using the defaults MappedTrackInfo from the renderer.
     *
     * @param player The current player
     * @param enabled true if they should be enabled.
     */
    fun setClosedCaptionsState(player: ExoPlayer, enabled: Boolean) {
        val textRendererIndex = findTextRendererIndex(player)
        val parametersBuilder = trackSelector.buildUponParameters()
        // Only toggles the renderer; existing selection overrides are left in place, so
        // re-enabling restores the previous track.
        parametersBuilder.setRendererDisabled(textRendererIndex, !enabled)
        trackSelector.setParameters(parametersBuilder)
    }

    /**
     * Call this function with a reference to a TrackInfo object to apply the specific parameters to the track selector.
     *
     * @param player The current player
     * @param captionsTrack The optional track information of the caption tracks. If null, the track selector override
     * for the track info is removed.
     */
    fun setClosedCaptionsTrack(player: ExoPlayer, captionsTrack: TrackInfo? = getEnglishCaptions(player)) {
        if (null == captionsTrack) {
            val textRendererIndex = findTextRendererIndex(player)
            val parametersBuilder = trackSelector.buildUponParameters()
            // Clears every override on the text renderer, not only one group.
            parametersBuilder.clearSelectionOverrides(textRendererIndex)
            trackSelector.setParameters(parametersBuilder)
            return
        }
        val override = DefaultTrackSelector.SelectionOverride(captionsTrack.groupIndex, captionsTrack.trackIndex)
        val parametersBuilder = trackSelector.buildUponParameters()
        parametersBuilder.setSelectionOverride(
            captionsTrack.rendererIndex, captionsTrack.trackGroups,
            override
        )
        trackSelector.setParameters(parametersBuilder)
    }
}
