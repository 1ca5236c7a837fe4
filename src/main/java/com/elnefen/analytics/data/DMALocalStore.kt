/*
 * Suspending contract for storing and reading back one DMA string.
 */
package com.elnefen.analytics.data

interface DMALocalStore {
    suspend fun saveDMA(dma: String)
    suspend fun getDMA(): String
}
