/*
 * Pairs a guide entry with whether its row is shown expanded.
 */
package com.elnefen.feature_main.epg.presentation

import com.elnefen.videodomain.playlist.frequency.EpgItem

data class FullEpgItem(
    val itemInfo: EpgItem,
    val isExpanded: Boolean
)
