package com.elnefen.magnumapi.network.model.content

/**
 * The parsed product gallery object from the CMS.
 */
class ProductGallery : DetailContent()
