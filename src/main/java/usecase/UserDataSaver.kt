/*
 * Persists subscription data locally: invoke saves the whole user entity for the save-preferences
 * interface, while setSubscriptionStatus stores only the integer status.
 */
package usecase

import app.data.source.LocalDataSource
import app.entities.UserInfoSubsEntities
import app.subscription2.SaveSubscriptionCheckPreferences

class UserDataSaver(private val repository: LocalDataSource):SaveSubscriptionCheckPreferences {
    override suspend fun invoke(data: UserInfoSubsEntities) {
        repository.saveUserData(data)
    }

    suspend fun setSubscriptionStatus(subscriptionStatus: Int) {
        repository.saveSubscriptionStatus(subscriptionStatus)
    }
}
