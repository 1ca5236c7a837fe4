package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.model.data.SearchHitsData

/**
 * Keeps the hits whose content could be read; a missing page is the first.
 */
class SearchHitsDataMapper : BaseMapper<SearchHitsDataResponse, SearchHitsData> {
    /**
     * Hits without content are dropped, so there may be fewer hits than were sent; total stays as
     * sent.
     */
    override fun map(source: SearchHitsDataResponse) = SearchHitsData(
        page = source.page ?: 1,
        hits = source.hits.makeSafe().mapNotNull { it.content },
        total = source.total,
        types = source.types,
        sort = source.sort
    )
}
