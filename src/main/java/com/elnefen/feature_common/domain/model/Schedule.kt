/*
 * Wraps a list of EPG items, empty by default, as Serializable.
 */
package com.elnefen.feature_common.domain.model

import com.elnefen.videodomain.playlist.frequency.EpgItem
import java.io.Serializable

data class Schedule(val items: List<EpgItem> = emptyList()) : Serializable
