/*
 * Declares suspend calls that each take a bearer token and return either a list of
 * SubscriptionUser or a SubscriptionCheckDTO, with null allowed for every result.
 */
package app.subscription.api

import app.subscription.model.SubscriptionUser
import id.kompas.app.refactor.data.remote.dto.account.subscription.SubscriptionCheckDTO

interface SubscriptionApi {

    suspend fun getSubscriptions(
        bearer: String,
    ): List<SubscriptionUser>?

    suspend fun checkSubscription(
        bearer: String,
        source: String,
    ): SubscriptionCheckDTO?

    suspend fun getSubscriptionCheck(
        bearer: String,
        postName: String?,
    ): SubscriptionCheckDTO?
}
