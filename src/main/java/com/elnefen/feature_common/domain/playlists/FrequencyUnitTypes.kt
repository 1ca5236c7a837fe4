package com.elnefen.feature_common.domain.playlists

/**
 * The unit types of a tab's playlist response, by their value in the response's "type" field.
 */
enum class FrequencyUnitTypes(val type: String) {
    /**
     * Each string must equal the response's "type" value exactly.
     */
    RICH("rich"),
    UTILITY("utility"),
    CONTINUE_WATCHING("continue_watching"),
    SHOWS("shows"),
    POSTERS("posters"),
    PLAYLIST("playlist")
}
