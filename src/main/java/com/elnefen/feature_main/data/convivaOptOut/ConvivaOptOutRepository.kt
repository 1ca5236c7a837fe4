/*
 * Contract the rest of the app calls to request the opt-out.
 */
package com.elnefen.feature_main.data.convivaOptOut

interface ConvivaOptOutRepository {
    suspend fun requestOptOutOfConviva(viewerId: String)
}
