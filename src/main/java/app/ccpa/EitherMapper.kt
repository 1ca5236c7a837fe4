/*
 * Unwraps a server response by casting its data payload to CCPA cloud function data; a null or
 * differently typed payload makes the cast throw.
 */
package app.ccpa

import com.elnefen.feature_common.data.ccpa.data.CCPACloudFunctionData
import com.elnefen.magnumapi.network.HTVServerResponse
import kotlin.jvm.functions.Function1

class EitherMapper :
    Function1<HTVServerResponse<*>, CCPACloudFunctionData> {
    override fun invoke(serverResponse: HTVServerResponse<*>): CCPACloudFunctionData {
        return serverResponse.data as CCPACloudFunctionData
    }
}
