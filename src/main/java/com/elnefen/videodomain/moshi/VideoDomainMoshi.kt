/*
 * Builds one shared Moshi instance with the analytics adapters, an RFC 3339 Date adapter and
 * Kotlin reflection, then exposes ready-made adapters for PlaylistItem, Playlist and BelsarioDTO.
 * The three are created once, when the object is first accessed, and all reuse that instance.
 */
package com.elnefen.videodomain.moshi

import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.belsario.BelsarioDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

object VideoDomainMoshi {
    /**
     * Moshi consults adapters in the order added, so the specific ones take precedence and the
     * reflective factory handles remaining classes; nullSafe lets null dates decode as null.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(GaCategoryAdapter())
        .add(BrazeCategoryAdapter())
        .add(ScreenNameAdapter())
        .add(PlayModeAdapter())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    val playlistItemAdapter: JsonAdapter<PlaylistItem> = moshi.adapter(PlaylistItem::class.java)
    val playlistAdapter: JsonAdapter<Playlist> = moshi.adapter(Playlist::class.java)
    val belsarioDTOAdapter: JsonAdapter<BelsarioDTO> = moshi.adapter(BelsarioDTO::class.java)
}
