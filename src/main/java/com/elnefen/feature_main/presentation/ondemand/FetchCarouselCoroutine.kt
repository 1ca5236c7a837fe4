/*
 * Runs the carousel use case and, on success, writes the result to carouselState; on failure it
 * only logs a warning.
 */
package com.elnefen.feature_main.presentation.ondemand

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value

internal suspend fun OnDemandViewModel.fetchCarousel() {
    when (val either = getCarousel.execute()) {
        is Either.Right -> carouselState.value = either.value
        is Either.Left -> {
            val error = either.error
            println("$LOG_TAG W: fetchCarouselFailure")
            // The error may be null, so a stack trace prints only when one is present.
            error?.printStackTrace()
        }
    }
}
