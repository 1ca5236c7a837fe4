/*
 * Kinds of utility item: a show, a clip, or UNKNOWN.
 */
package com.elnefen.feature_common.domain.playlists

enum class UtilityType {
    UTILITY_SHOW,
    UTILITY_CLIP,
    UNKNOWN
}
