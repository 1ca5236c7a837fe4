/*
 * Sends the opt-out request and routes its outcome: a successful response goes to
 * OptOutResponseHandler, and a failure is only logged.
 */
package com.elnefen.feature_main.data.convivaOptOut

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.magnumapi.network.safeApiCall
import timber.log.Timber

class ConvivaOptOutRemoteDataSource(
    private val convivaOptOutApi: ConvivaOptOutApi,
    val marketRepository: MarketRepository
) {

    suspend fun requestOptOutOfConviva(viewerId: String) {
        Timber.tag(LOG_TAG).d("ConvivaOptOut Requesting")

        val body = ConvivaOptOutBody(
            viewerId = viewerId
        )
        // The handler gets this data source so it can reach marketRepository and the log tag.
        safeApiCall { convivaOptOutApi.requestOptOutOfConviva(body) }
            .onSuccess(OptOutResponseHandler(this))
            .onFailure {
                Timber.tag(LOG_TAG).e(it.toString())
            }
    }
}
