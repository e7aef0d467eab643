/*
 * Creates the OAuthService implementation from the Retrofit instance passed in.
 */
package app.network

import id.kompas.app.refactor.data.remote.service.OAuthService
import retrofit2.Retrofit

object OAuthServiceProvider {

    fun createOAuthService(retrofit: Retrofit): OAuthService {
        return retrofit.create(OAuthService::class.java)
    }
}
