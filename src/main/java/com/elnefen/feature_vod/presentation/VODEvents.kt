/*
 * One-off events for the VOD screen; CloseScreen is the only one.
 */
package com.elnefen.feature_vod.presentation

sealed class VODEvents {
    object CloseScreen: VODEvents()
}
