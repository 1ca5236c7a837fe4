/*
 * Maps the closings answer to ClosingsData; a missing search message becomes an empty string.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.model.content.weather.Closing
import com.elnefen.magnumapi.network.model.data.ClosingsData

/**
 * Groups the closed institutions by the first letter of their name, in alphabetical order.
 */
class ClosingsDataMapper : BaseMapper<ClosingsDataResponse, ClosingsData> {
    /**
     * Nameless institutions are dropped first, so the !! below cannot fail. Sorting before
     * groupBy, which keeps first-seen order, orders both the letters and each group: "oak", "Ash",
     * "apex" give A: apex, Ash; O: oak.
     */
    override fun map(source: ClosingsDataResponse) = ClosingsData(
        closings = source.institutions
            .makeSafe()
            .filter { !it.name.isNullOrEmpty() }
            .sortedBy { it.name!!.uppercase() }
            .groupBy { it.name!!.first().uppercaseChar() }
            .map { (letter, institutions) -> Closing(letter, institutions) },
        searchMessage = source.search_message.orEmpty()
    )
}
