/*
 * Function object that hands each emitted shows screen view state to the fragment for drawing.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_main.presentation.shows.ShowsScreenViewState

class DrawScreenReference(
    private val fragment: ShowsFragment
) : (ShowsScreenViewState) -> Unit {
    override fun invoke(state: ShowsScreenViewState) =
        fragment.drawScreen(state)
}
