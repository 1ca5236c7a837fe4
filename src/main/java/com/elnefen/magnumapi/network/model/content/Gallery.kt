package com.elnefen.magnumapi.network.model.content

/**
 * The parsed gallery object from the CMS. Contains the top media, recommended galleries (recommended)
 * and the slideshow data (images)
 */
data class Gallery(
        val top_media: Content? = null,
        val display: String? = null,
        val recommended: Array<Gallery>? = null,
        val images : Array<Content>? = null,
        val slide_count : Int = 0
) : DetailContent() {

    /**
     * Derived rather than stored, so it always follows top_media; a Gallery with no top media, or
     * one that is neither an Image nor a DetailContent, has no image.
     */
    override val image: Image?
        get() {
            // An Image is returned directly; a DetailContent yields its own image property
            // instead.
            return if (top_media is Image) top_media
            else if (top_media is DetailContent) top_media.image
            else null
        }
}
