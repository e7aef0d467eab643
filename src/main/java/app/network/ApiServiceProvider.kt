/*
 * Creates the ApiService implementation from the Retrofit instance passed in.
 */
package app.network

import id.kompas.app.refactor.data.remote.service.ApiService
import retrofit2.Retrofit

object ApiServiceProvider {

    fun createApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
