/*
 * Implements SubscriptionApi by forwarding each call to one of two services. checkSubscription
 * goes to SubscriptionServiceV1, while getSubscriptions and getSubscriptionCheck go to
 * SubscriptionService.
 */
package subscription

import app.subscription.api.SubscriptionApi
import id.kompas.app.refactor.data.remote.service.SubscriptionService
import id.kompas.app.refactor.data.remote.service.SubscriptionServiceV1

class SubscriptionRepository(
    private val service: SubscriptionService,
    private val serviceV1: SubscriptionServiceV1,
) : SubscriptionApi {

    override suspend fun checkSubscription(
        bearer: String, source: String
    ) = serviceV1.getSubscriptionCheck(
        bearer, source
    )

    /**
     * Unwraps the membership response with getAllSubscriptions, unlike the other two methods,
     * which return the service result as is.
     */
    override suspend fun getSubscriptions(bearer: String) =
        service.getUserListMembership(bearer).getAllSubscriptions()

    override suspend fun getSubscriptionCheck(
        bearer: String, postName: String?
    ) = service.getSubscriptionCheck(
        bearer, postName
    )
}
