/*
 * Sends a Conviva opt-out request for the stored Google Analytics client ID, but only when
 * getLimitAdTracking returns true and the market repository's userOptOutOption is false. execute
 * moves to the background dispatcher, reads and logs both flags, and only then calls the private
 * helper. The helper skips the request when no usable ID is stored.
 */
package com.elnefen.feature_main.domain.conviva

import android.content.Context
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.analytics.getLimitAdTracking
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRepository
import kotlinx.coroutines.withContext
import timber.log.Timber

class RequestOptOutOfConvivaIfRequired(
    private val dispatchers: CoroutineDispatcherProvider,
    private val context: Context,
    private val convivaOptOutRepository: ConvivaOptOutRepository,
    private val marketRepository: MarketRepository,
    private val selectedAnalyticsIDLocalStore: SelectedAnalyticsIDLocalStore
) {
    private suspend fun makeConvivaOptOutRequest() {
        val analyticsId = selectedAnalyticsIDLocalStore.getGoogleAnalyticsCID()

        // A null or blank ID ends the call with only a log line, so the repository never gets an
        // empty viewerId.
        if (analyticsId.isNullOrBlank()) {
            Timber.tag(LOG_TAG)
            Timber.d(" ConvivaOptOut analyticsId is null or blank, returning")
            return
        }

        Timber.tag(LOG_TAG)
        Timber.d(" ConvivaOptOut analyticsId: $analyticsId")

        convivaOptOutRepository.requestOptOutOfConviva(viewerId = analyticsId)
    }

    suspend fun execute() = withContext(dispatchers.bg) {
        val limitAdTracking = getLimitAdTracking(context)
        Timber.tag(LOG_TAG)
        Timber.d("ConvivaOptOut limitAdTracking: $limitAdTracking")

        val userOptOutOption = marketRepository.userOptOutOption
        Timber.tag(LOG_TAG)
        Timber.d("ConvivaOptOut userOptOutOption: $userOptOutOption")

        // Both conditions must hold: limitAdTracking true with userOptOutOption true sends
        // nothing.
        if (limitAdTracking && userOptOutOption.not()) {
            makeConvivaOptOutRequest()
        }
    }
}
