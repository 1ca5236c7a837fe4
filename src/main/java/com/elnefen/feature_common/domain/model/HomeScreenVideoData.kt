/*
 * Pairs a nullable playlist with a nullable schedule that defaults to null.
 */
package com.elnefen.feature_common.domain.model

import com.elnefen.videodomain.playlist.Playlist
import java.io.Serializable

data class HomeScreenVideoData(
    val playlist: Playlist?,
    val schedule: Schedule? = null
) : Serializable
