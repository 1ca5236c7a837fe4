/*
 * Function object that forwards each reset-send-screen view event unchanged to the fragment's
 * resetSendScreenView handler.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent

class ResetSendScreenReference(
    private val fragment: ShowsFragment
) : (ResetSendScreenViewEvent) -> Unit {

    override fun invoke(event: ResetSendScreenViewEvent) =
        fragment.resetSendScreenView(event)
}
