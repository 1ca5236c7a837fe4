/*
 * Content kinds as enum constants; unformattedName maps product_gallery to the hyphenated
 * "product-gallery".
 */
package com.elnefen.magnumapi.network.model.type

enum class ContentType {
  article,
  video,
  image,
  gallery,
  livevideo,
  graf,
  html,
  mrec,
  author,
  unknown,
  article_footer,
  footer_ad,
  connatix_player,
  link,
  listicle,
  webview,
  related,
  product_gallery
}
