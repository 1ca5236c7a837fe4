package com.elnefen.feature_common.utils

/** Get the Glide signature key. When using Glide for images/video and the same url is loaded but
 * with different data from the server, Glide will still return the image/video it loaded the first time.
 * Using this signature key causes a new image to be loaded when the imageUrl changes.
 */
fun getImageSignatureKey(imageUrl: String?) = imageUrl.toString()
