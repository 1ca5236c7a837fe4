package com.elnefen.videodomain.playlist

import com.elnefen.videodomain.moshi.VideoDomainMoshi
import java.io.IOException
import java.io.Serializable

/**
 * A Playlist of PlaylistItem's.
 *
 * A Playlist is a collection of PlaylistItem's.
 *
 * @property items the list of PlaylistItem's in this Playlist
 * @property prerollTag the tag used for loading the pre-roll ad
 * @property name the name of the Playlist
 * @property playAds boolean used to specify if ads should trigger in this playlist
 */
data class Playlist(val items: List<PlaylistItem>, val prerollTag: String? = null, val name: String? = null, val playAds: Boolean = true) :
    Serializable {
    /**
     * Check if there are any alerts in this playlist.
     *
     * _See [isAlert]_
     */
    fun isAlertView(): Boolean {
        // Any single alert item makes the whole playlist an alert view; an empty playlist is never
        // one.
        return items.any { it.isAlert }
    }

    /**
     * Check if all items in the playlist are VOD (not live).
     */
    fun isVOD(): Boolean {
        // One live item is enough to make this false; an empty playlist counts as VOD.
        return !items.any { it.isLive }
    }

    /**
     * Serialize this playlist to a json string.
     */
    fun toJSON(): String = VideoDomainMoshi.playlistAdapter.toJson(this)

    /**
     * Parsing goes through the same shared adapter as toJSON, so output written by toJSON can be
     * read back here. Malformed input throws IOException, and a JSON null yields null.
     */
    companion object {
        /**
         * Create a new Playlist instance by deserializing the json string.
         */
        @Throws(IOException::class)
        fun fromJSON(json: String): Playlist? = VideoDomainMoshi.playlistAdapter.fromJson(json)
    }
}

const val CONTINUE_WATCHING_PLAYLIST_TITLE = "Continue Watching"

/**
 * A null receiver gives false; the name match ignores case.
 */
val Playlist?.isContinueWatchingPlaylist: Boolean
    get() = this?.name.equals(CONTINUE_WATCHING_PLAYLIST_TITLE, ignoreCase = true)
