/*
 * Sealed root of content belts; each one carries a header title and a playlist id.
 */
package com.elnefen.feature_common.domain.playlists

sealed class ContentBeltModel {
    abstract val headerTitle: String

    abstract val playlistId: String
}
