/*
 * Calls the CCPA endpoint through safeApiCall, maps the result to the response's data field, and
 * converts it into an ApiResult of CCPACloudFunctionData.
 */
package com.elnefen.feature_common.data.ccpa.data

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.convertToApiResult
import com.elnefen.magnumapi.network.safeApiCall

internal class CCPARemoteDataSource(private val ccpaApi: CCPACloudFunctionApi) {

    suspend fun getCCPAData(
        consentStatusFunctionUrl: String,
        brazeDeviceId: String
    ) : ApiResult<CCPACloudFunctionData> {
        // Logs the full request URL, including the device id, before the request is made.
        println("$LOG_TAG I: GPP US privacy called url: $consentStatusFunctionUrl?coreappand=$brazeDeviceId")
        return safeApiCall {
            ccpaApi.getCCPAData(consentStatusFunctionUrl, brazeDeviceId)
        }.map { it.data }.convertToApiResult()
    }
}
