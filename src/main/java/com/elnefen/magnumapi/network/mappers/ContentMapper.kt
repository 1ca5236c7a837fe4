package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.model.content.Content

/**
 * Unwraps the content item; an answer without one is a parse error.
 */
object ContentMapper : BaseMapper<ContentDataResponse, Content> {
    /**
     * A missing item ends as ApiParseException, the same type a JSON parse failure gets.
     */
    override fun map(source: ContentDataResponse): Content =
        source.content ?: throw ApiParseException("content not found")
}
