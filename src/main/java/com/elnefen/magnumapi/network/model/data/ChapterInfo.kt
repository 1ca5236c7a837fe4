/*
 * Describes one chapter by title, thumbnail and in/out timestamps; @SerializedName maps the
 * snake_case JSON keys to camelCase properties, and every field is nullable with a null default.
 */
package com.elnefen.magnumapi.network.model.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChapterInfo(
    @SerializedName("uplynk_draft_id") val uplynkDraftId: String? = null,
    val title: String? = null,
    @SerializedName("in_ts") val inTs: Long? = null,
    @SerializedName("out_ts") val outTs: Long? = null,
    val thumb: String? = null
) : Serializable
