/*
 * Creates both SubscriptionService and SubscriptionServiceV1 from the Retrofit instance passed in,
 * so each one uses that instance's base URL and converters.
 */
package app.network

import id.kompas.app.refactor.data.remote.service.SubscriptionService
import id.kompas.app.refactor.data.remote.service.SubscriptionServiceV1
import retrofit2.Retrofit

object SubscriptionServiceProvider {

    fun createSubscriptionService(retrofit: Retrofit): SubscriptionService {
        return retrofit.create(SubscriptionService::class.java)
    }
    fun createSubscriptionServiceV1(retrofit: Retrofit): SubscriptionServiceV1 {
        return retrofit.create(SubscriptionServiceV1::class.java)
    }
}
