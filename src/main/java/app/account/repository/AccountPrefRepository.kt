/*
 * Forwards account preference reads and writes to two data sources. Subscription and account data
 * go to SubscriptionDataSource, and the device key id goes to CredentialPrefSource.
 */
package app.account.repository

import app.credentials.CredentialPrefSource
import app.credentials.SubscriptionDataSource
import app.data.source.LocalDataSource
import app.entities.UserInfoSubsEntities
import app.mapper.PurchaseTokenMapper
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AccountPrefRepository(
    private val userPrefDataSource: SubscriptionDataSource,
    private val userCredentialPrefDataSource: CredentialPrefSource
): LocalDataSource {

    /**
     * Unlike getSubscriptionData, this passes every emission through unmapped and without
     * distinctUntilChanged.
     */
    override suspend fun loadItems(): Flow<List<Any>> =
        userPrefDataSource.observeCredentials()

    /**
     * Emits only when the stored credentials change, mapped to SubscriptionCheckEntities. A null
     * mapping result becomes a default SubscriptionCheckEntities(), so collectors never receive
     * null.
     */
    fun getSubscriptionData(): Flow<SubscriptionCheckEntities> =
        userPrefDataSource.observeCredentials()
            .distinctUntilChanged()
            .map {
                PurchaseTokenMapper.toSubscriptionCheckEntities(it)
                    ?: SubscriptionCheckEntities()
            }

    override suspend fun saveSubscriptionStatus(subscriptionStatus: Int) {
        userPrefDataSource.saveSubscriptionStatus(subscriptionStatus)
    }

    suspend fun saveSubscriptionData(data: SubscriptionCheckEntities) {
        userPrefDataSource.saveSubscriptionCheck(data)
    }

    /**
     * Saves the device key id; a null id clears the stored one.
     */
    override suspend fun loadValue(key: String?) {
        userCredentialPrefDataSource.saveDeviceKeyIdPref(key = key)
    }

    /**
     * Stores the full account info through saveAccountData, while the status alone goes through
     * saveSubscriptionStatus.
     */
    override suspend fun saveUserData(data: UserInfoSubsEntities) {
        userPrefDataSource.saveAccountData(data)
    }
}
