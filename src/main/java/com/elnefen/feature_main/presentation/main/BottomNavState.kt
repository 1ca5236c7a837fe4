/*
 * Holds whether the bottom navigation is in live mode, which defaults to false.
 */
package com.elnefen.feature_main.presentation.main

data class BottomNavState(
    val isLive: Boolean = false
) {
    override fun toString(): String = "BottomNavState(isLive=$isLive)"
}
