/*
 * Declares a single suspend call that fetches the privacy policy response.
 */
package app.privacy

import id.kompas.app.refactor.data.remote.dto.auth.privacypolicy.PrivacyPolicyResponseDTO

interface PrivacyPolicyApi {

    suspend fun fetchPrivacyPolicy() : PrivacyPolicyResponseDTO
}
