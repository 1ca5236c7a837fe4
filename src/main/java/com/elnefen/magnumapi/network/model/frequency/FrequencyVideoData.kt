package com.elnefen.magnumapi.network.model.frequency

/**
 * The answer for a single video.
 */
data class FrequencyVideoData(val content: FrequencyVideo)
