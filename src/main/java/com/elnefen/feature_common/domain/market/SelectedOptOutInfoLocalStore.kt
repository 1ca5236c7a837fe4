/*
 * Declares suspending save and read of the user's opt-out flag.
 */
package com.elnefen.feature_common.domain.market

interface SelectedOptOutInfoLocalStore {
    suspend fun saveUserOptOutOption(optOutOption: Boolean)
    suspend fun getUserOptOutOption(): Boolean
}
