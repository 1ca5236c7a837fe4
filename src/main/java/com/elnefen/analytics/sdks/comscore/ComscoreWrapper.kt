/*
 * Reports the user's CCPA opt-out state to comScore as a persistent label. initComscore launches
 * on the UI-dispatcher scope, reads the opt-out flag, builds a publisher configuration carrying
 * that label, registers the configuration and then starts the SDK. updatePersistentLabels reads
 * the flag again and adds the resulting label to the global comScore configuration.
 */
package com.elnefen.analytics.sdks.comscore

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.elnefen.analytics.R
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ComscoreWrapper(
    private val dispatchers: CoroutineDispatcherProvider,
    private val ccpaRepository: CCPARepository
) : CoroutineScope {

    /**
     * The Job is created on first access, so every launch from this wrapper shares one parent Job
     * on the UI dispatcher.
     */
    override val coroutineContext: CoroutineContext by lazy { dispatchers.ui + Job() }

    private suspend fun getCcpaLabels() = mapOf(
        // This key represents the user consent that allows delivering personalized ads to the user
        "cs_ucfr" to when (ccpaRepository.hasUserOptedOutOfSale()) {
            true -> "0"
            else -> ""
        }
    )

    fun initComscore(context: Context, isDebug: Boolean) {
        launch {
            val comscoreConfiguration: PublisherConfiguration = PublisherConfiguration.Builder()
                .publisherId(context.getString(R.string.comscore_C2Value))
                .persistentLabels(getCcpaLabels())
                .build()

            val analytics = Analytics.getConfiguration()
            analytics.addClient(comscoreConfiguration)
            if (isDebug) {
                analytics.enableImplementationValidationMode()  // DEBUG MODE
            }
            // Start comes after addClient and the optional validation mode, so the SDK starts with
            // this publisher configuration already in place.
            Analytics.start(context)
        }
    }

    suspend fun updatePersistentLabels() {
        val analytics = Analytics.getConfiguration()
        analytics.addPersistentLabels(getCcpaLabels())
    }
}
