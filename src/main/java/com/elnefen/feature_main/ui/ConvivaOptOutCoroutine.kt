/*
 * A suspend block that runs the activity's Conviva opt-out use case inside the coroutine scope it
 * is given.
 */
package com.elnefen.feature_main.ui

import kotlinx.coroutines.CoroutineScope

class ConvivaOptOutCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.requestOptOutOfConvivaIfRequired.execute()
    }
}
