/*
 * Function object that passes each on-demand view state it receives to drawScreen on the fragment
 * it was built with.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_main.presentation.ondemand.OnDemandScreenViewState

internal class DrawScreenReference(
    private val receiver: OnDemandFragment
) : (OnDemandScreenViewState) -> Unit {
    override fun invoke(p1: OnDemandScreenViewState) {
        receiver.drawScreen(p1)
    }
}
