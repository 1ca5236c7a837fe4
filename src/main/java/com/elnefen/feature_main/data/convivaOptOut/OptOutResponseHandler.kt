/*
 * Callback run with a successful opt-out response: it logs the head's success and code, and only
 * when success is true sets userOptOutOption on the data source's market repository.
 */
package com.elnefen.feature_main.data.convivaOptOut

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import timber.log.Timber

class OptOutResponseHandler(
    private val dataSource: ConvivaOptOutRemoteDataSource
) : (ConvivaOptOutResponse) -> Unit {
    override fun invoke(response: ConvivaOptOutResponse) {
        with(response) {
            Timber.tag(dataSource.LOG_TAG).d("--------- ConvivaOptOut Function ---------")
            Timber.tag(dataSource.LOG_TAG).d("ConvivaOptOut Success: ${head.success}")
            Timber.tag(dataSource.LOG_TAG).d("ConvivaOptOut Code: ${head.code}")
            // A false success leaves the existing flag unchanged instead of resetting it.
            if (head.success == true) {
                dataSource.marketRepository.userOptOutOption = true
            }
        }
    }
}
