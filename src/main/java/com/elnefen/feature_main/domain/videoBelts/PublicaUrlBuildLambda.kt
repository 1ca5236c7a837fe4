/*
 * Captures a link and an item; suspending on getResult has the use case's publica URL builder
 * append its parameters to that link.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.videodomain.playlist.PlaylistItem

internal class PublicaUrlBuildLambda(
    private val useCase: MapNowcastPlaylistItemIntoVODPlaylist,
    private val link: String,
    private val item: PlaylistItem
) {

    suspend fun getResult() =
        useCase.publicaAdsURLBuilder.getPublicaURLStreamAfterAppendParams(
            link, item
        )
}
