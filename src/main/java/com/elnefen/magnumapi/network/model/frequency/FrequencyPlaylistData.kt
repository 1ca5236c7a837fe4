package com.elnefen.magnumapi.network.model.frequency

/**
 * The answer for a single playlist.
 */
data class FrequencyPlaylistData(val playlist: FrequencyPlaylist?)
