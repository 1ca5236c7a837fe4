package com.elnefen.feature_common.domain.model

/**
 * Keys of the arguments and extras that open a show page.
 */
enum class ShowsBundleParams(val value: String) {
    /**
     * Senders and readers match on these strings; if a value changes, both sides must change.
     */
    SHOW_ID_STRING_PARAM("show_id"),
    TRAILER_IMAGE_URL_STRING_PARAM("trailer_image_url"),
    CREATIVE_TYPE("creative_type"),
    CAROUSEL_PAGE("carousel_page"),
    FROM_SEARCH("from_search")
}
