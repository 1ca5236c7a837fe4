package com.elnefen.feature_main.ui.onlive

import android.view.View
import kotlinx.coroutines.launch

class PlayOverlayClickListener(private val fragment: OnLiveFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing until the Belsario framework is initialized, and the loading state is shown
        // before casting starts.
        if (fragment.isBelsarioFWInitialized) {
            fragment.launch {
                fragment.viewModel.isLoading(true)
                fragment.viewModel.castCurrentPlaylistToBelsario(fragment.belsarioCastingManager)
            }
        }
    }
}
