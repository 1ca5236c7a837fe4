/*
 * Section styles; Gson reads "severe-banner" and "politics-banner" into the underscore constants
 * through @SerializedName.
 */
package com.elnefen.magnumapi.network.model.type

import com.google.gson.annotations.SerializedName

enum class SectionStyle {
  dark,
  weather,
  @SerializedName("severe-banner")
  severe_banner,
  @SerializedName("politics-banner")
  politics_banner
}
