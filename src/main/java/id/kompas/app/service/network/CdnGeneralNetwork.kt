/*
 * Fetches one static JSON asset with a single unauthenticated GET and parses it into
 * PrivacyPolicyResponseDTO.
 */
package id.kompas.app.service.network

import id.kompas.app.refactor.data.remote.dto.auth.privacypolicy.PrivacyPolicyResponseDTO
import retrofit2.http.GET

interface CdnGeneralNetwork {
    @GET("assets/json/ApiSyaratDanKetentuan.json")
    suspend fun getPrivacyPolicy(): PrivacyPolicyResponseDTO

}
