package com.elnefen.videodomain.playlist

const val CONTINUE_WATCHING_PLAYLIST_TITLE = "Continue Watching"

/**
 * A null receiver gives false; the name match ignores case.
 */
val Playlist?.isContinueWatchingPlaylist: Boolean
    get() = this?.name.equals(CONTINUE_WATCHING_PLAYLIST_TITLE, ignoreCase = true)
