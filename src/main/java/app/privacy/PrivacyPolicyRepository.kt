/*
 * Implements PrivacyPolicyApi by delegating straight to the CdnGeneralNetwork privacy-policy call
 * and returning its DTO unchanged, with no caching or error handling.
 */
package app.privacy

import id.kompas.app.refactor.data.remote.dto.auth.privacypolicy.PrivacyPolicyResponseDTO
import id.kompas.app.service.network.CdnGeneralNetwork

class PrivacyPolicyRepository(private val cdnNetwork: CdnGeneralNetwork) : PrivacyPolicyApi {

    override suspend fun fetchPrivacyPolicy(): PrivacyPolicyResponseDTO {
        return cdnNetwork.getPrivacyPolicy()
    }
}
