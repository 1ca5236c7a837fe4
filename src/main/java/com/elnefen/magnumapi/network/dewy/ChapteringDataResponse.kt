package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.ChapterInfo

/**
 * The chapters of one newscast.
 */
data class ChapteringDataResponse(val chapters: List<ChapterInfo>?)
