/*
 * Contract for storing the CCPA rdp integer and the GPP US privacy string.
 */
package com.elnefen.feature_common.data.ccpa.data

interface CCPALocalStore {
    suspend fun getCCPARdp(): Int
    suspend fun setCCPARdp(rdp: Int)
    suspend fun saveGPPUSPrivacyString(gppString: String?)
}
