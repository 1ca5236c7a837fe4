@file:JvmName("ContentTypeKt")

package com.elnefen.magnumapi.network.model.type

/**
 * Wire spelling for product_gallery, whose enum name cannot contain a hyphen.
 */
private const val PRODUCT_GALLERY_UNFORMATTED_NAME = "product-gallery"

/**
 * Get the unformatted [ContentType] name.
 *
 * ContentType enum names may differ from the unformatted ones, such as
 * [ContentType.product_gallery] vs "product-gallery".
 */
val ContentType.unformattedName: String
  // Only product_gallery differs from its enum name; every other constant maps to name unchanged.
  get() = when (this) {
    ContentType.product_gallery -> PRODUCT_GALLERY_UNFORMATTED_NAME
    else -> name
  }
