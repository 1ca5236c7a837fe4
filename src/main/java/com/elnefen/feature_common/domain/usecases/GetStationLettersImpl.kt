/*
 * Provides station letters by taking the selected market's name and lowercasing it.
 */
package com.elnefen.feature_common.domain.usecases

import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters

class GetStationLettersImpl constructor(
    private val getSelectedMarket: GetSelectedMarket
) : GetStationLetters {
    override suspend fun execute(): String {
        // If there is no selected market, or it has no name, the result is an empty string.
        return getSelectedMarket.execute()?.name?.lowercase() ?: ""
    }
}
