/*
 * Fetches the deeplink list from the CDN service, routing the call through
 * ApiCallHelper.safeApiCall.
 */
package app.backdoor

import app.cdn.CdnService
import app.network.ApiCallHelper

class BackdoorRepository(
    private val services: CdnService
) {
    suspend fun getList() = ApiCallHelper.safeApiCall (
        apiCall = {services.getDeeplink()}
    )
}
