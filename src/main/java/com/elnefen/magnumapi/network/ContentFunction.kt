/*
 * Wraps the shared ContentMapper object as a function value that turns a content response into
 * nullable Content.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.mappers.ContentMapper
import com.elnefen.magnumapi.network.model.content.Content

object ContentFunction : (ContentDataResponse) -> Content? {
    override fun invoke(response: ContentDataResponse): Content? {
        return ContentMapper.map(response)
    }
}
