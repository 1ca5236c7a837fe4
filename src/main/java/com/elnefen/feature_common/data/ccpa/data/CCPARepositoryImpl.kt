/*
 * Syncs a CCPA sale opt-out flag. It reads the app config from the Magnum repository. When the
 * config enables the cloud-function check and gives a non-blank URL, it calls the remote data
 * source with the Braze device id and stores the returned dp value locally on the IO dispatcher.
 * Later reads compare the stored value with the opt-out constant, while failed fetches are only
 * logged and leave the stored value untouched.
 */
package com.elnefen.feature_common.data.ccpa.data

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Reads the CCPA opt-out state from the cloud function configured in the app config
 * and keeps it in the local store.
 */
class CCPARepositoryImpl(
    private val magnumRepository: MagnumRepository,
    private val ccpaCloudFunctionApi: CCPACloudFunctionApi,
    private val ccpaLocalStore: CCPALocalStore,
    private val dispatchers: CoroutineDispatcherProvider
) : CCPARepository {

    private val remoteDataSource = CCPARemoteDataSource(ccpaCloudFunctionApi)

    override suspend fun updateUserOptOutStatus(brazeDeviceId: String) {
        val appConfigData = magnumRepository.getAppConfig().rightOrNull()

        // Timber.tag applies only to the next log call, so it is set again before each log below.
        Timber.tag(LOG_TAG)
        Timber.i(
            "GPP updateUserOptOutStatus." +
                    "\ndp_cf:" + appConfigData?.ott_data_privacy?.dp_cf +
                    "\ndp_cf_url: " + appConfigData?.ott_data_privacy?.dp_cf_url +
                    "\nbrazeDeviceId: $brazeDeviceId"
        )

        val shouldCheckCF = appConfigData?.ott_data_privacy?.dp_cf
        val firebaseCloudFunctionUrl = appConfigData?.ott_data_privacy?.dp_cf_url

        // dp_cf is nullable, so comparing with true treats a missing or failed config as disabled
        // and skips the network call.
        if (shouldCheckCF == true && !firebaseCloudFunctionUrl.isNullOrBlank()) {
            fetchCcpaData(firebaseCloudFunctionUrl, brazeDeviceId)
        }
    }

    override suspend fun shouldCheckConsentStatusInCF(): Boolean {
        // A failed config load or absent privacy section yields false.
        return magnumRepository.getAppConfig().rightOrNull()?.ott_data_privacy?.dp_cf ?: false
    }

    override suspend fun saveGPPUSPrivacyString(gppString: String?) {
        ccpaLocalStore.saveGPPUSPrivacyString(gppString)
    }

    private suspend fun fetchCcpaData(firebaseCloudFunctionUrl: String, brazeDeviceId: String){
        Timber.tag(LOG_TAG)
        Timber.i("Hitting the GPP ccpa Cloud Function!")
        // Result types other than Success or Failure fall through and change nothing.
        when (val ccpaData = remoteDataSource.getCCPAData(firebaseCloudFunctionUrl, brazeDeviceId)) {
            is Success -> {
                val data = ccpaData.data
                withContext(dispatchers.io) {
                    ccpaLocalStore.setCCPARdp(data.dp)
                }
                Timber.tag(LOG_TAG)
                Timber.i("SUCCESS! GPP dp = ${data.dp}")
            }
            is Failure -> {
                val error = ccpaData.error
                error.printStackTrace()
                Timber.tag(LOG_TAG)
                Timber.i("GPP FAILURE! ${error.message}")
            }
            else -> Unit
        }
    }

    override suspend fun hasUserOptedOutOfSale(): Boolean = withContext(dispatchers.io) {
        // A stored 1 answers true, while 0 or any other value answers false.
        ccpaLocalStore.getCCPARdp().toInt() == CCPA_RDP_VALUE_OPT_OUT
    }

    companion object {
        private const val CCPA_RDP_VALUE_OPT_OUT = 1
    }
}
