/*
 * Declares suspending writes for subscription status, account data and subscription-check results,
 * plus a Flow for observing credentials.
 */
package app.credentials

import app.entities.UserInfoSubsEntities
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.flow.Flow

interface SubscriptionDataSource {
    suspend fun saveSubscriptionStatus(subscriptionStatus: Int)
    suspend fun saveAccountData(data: UserInfoSubsEntities)
    suspend fun saveSubscriptionCheck(data: SubscriptionCheckEntities)
    /**
     * This call does not suspend; callers collect the returned Flow to receive the emitted lists.
     */
    fun observeCredentials(): Flow<List<Any>>
}
