/*
 * Keyword tags for guide entries; EpgItem checks only EMBARGO's value.
 */
package com.elnefen.videodomain.playlist.frequency

enum class FrequencyKeywords(val value: String) {
    EMBARGO(value = "embargo"),
    NEW(value = "new"),
    LIVE(value = "live"),
}
