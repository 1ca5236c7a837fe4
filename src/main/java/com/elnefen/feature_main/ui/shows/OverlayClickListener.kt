package com.elnefen.feature_main.ui.shows

import android.view.View
import kotlinx.coroutines.launch

class OverlayClickListener(private val fragment: ShowsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // belsarioCastingManager is lateinit; nothing happens until it has been set
        runCatching { fragment.belsarioCastingManager }.getOrNull()?.let{
            // Casting is suspending work, so it runs in a coroutine in the fragment's scope.
            fragment.launch { CastTrailerCoroutine(fragment).castTrailer()
            }
        }
    }
}
