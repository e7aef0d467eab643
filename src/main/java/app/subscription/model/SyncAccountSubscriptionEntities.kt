/*
 * Groups the user detail, the subscription check and the list of subscriptions returned by one
 * account sync.
 */
package app.subscription.model

import id.kompas.app.service.model.akun.UserDetail

data class SyncAccountSubscriptionEntities(
    val userDetail: UserDetail,
    val subscriptionCheck: SubscriptionCheckEntities,
    val userSubscriptions: List<SubscriptionUser>
)
