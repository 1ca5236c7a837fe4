/*
 * Closed set of embedded content kinds, each a lower-case enum constant.
 */
package com.elnefen.magnumapi.network.model.type

enum class EmbeddedContentType {
  gallery,
  video,
  image,
  html,
  map,
  livevideo
}
