package app.credentials

import app.entities.UserInfoSubsEntities
import app.subscription.model.SubscriptionCheckEntities
import dd0.f_2

/**
 * Writes suspend; observeCredentials is not suspending and returns its stream directly.
 */
interface SubscriptionDataSource {
    suspend fun saveSubscriptionStatus(subscriptionStatus: Int)
    suspend fun saveAccountData(data: UserInfoSubsEntities)
    suspend fun saveSubscriptionCheck(data: SubscriptionCheckEntities)
    fun observeCredentials(): f_2<List<Any>>
}
