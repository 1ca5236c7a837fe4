/*
 * Declares suspend operations for recording and querying a user's sale opt-out status, consent
 * checks, and the GPP privacy string.
 */
package com.elnefen.feature_common.data.ccpa.domain

interface CCPARepository {

    suspend fun updateUserOptOutStatus(brazeDeviceId: String)
    suspend fun hasUserOptedOutOfSale(): Boolean
    suspend fun shouldCheckConsentStatusInCF(): Boolean
    suspend fun saveGPPUSPrivacyString(gppString: String?)
}
