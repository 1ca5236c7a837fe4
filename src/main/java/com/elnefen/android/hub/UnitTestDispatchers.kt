/*
 * Supplies Dispatchers.Unconfined for all three dispatcher slots, so coroutines start on the
 * calling thread without scheduling.
 */
package com.elnefen.android.hub

import kotlinx.coroutines.Dispatchers

object UnitTestDispatchers : CoroutineDispatcherProvider(
    Dispatchers.Unconfined,
    Dispatchers.Unconfined,
    Dispatchers.Unconfined
)
