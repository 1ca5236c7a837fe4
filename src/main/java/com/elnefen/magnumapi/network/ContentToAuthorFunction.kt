package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.mappers.ContentMapper
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content

object ContentToAuthorFunction : (ContentDataResponse) -> Author? {
    override fun invoke(response: ContentDataResponse): Author? {
        // Maps the response with ContentMapper and keeps the result only if it is an Author; any
        // other content, or null, gives null.
        return ContentMapper.map(response) as? Author
    }
}
