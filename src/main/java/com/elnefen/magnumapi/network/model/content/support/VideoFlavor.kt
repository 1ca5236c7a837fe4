package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/**
 * One encoding of a video: its format, its width and its address.
 */
data class VideoFlavor(
    val type: String? = null,
    val w: Int = 0,
    val url: String? = null
) : Serializable {
    companion object {
        /**
         * The type value of an HLS playlist encoding, in lower case.
         */
        const val FORMAT_M3U8 = "m3u8"
    }
}
