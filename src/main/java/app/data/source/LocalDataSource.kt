package app.data.source

import app.entities.UserInfoSubsEntities
import kotlinx.coroutines.flow.Flow

/**
 * Every member suspends, so callers must run inside a coroutine.
 */
interface LocalDataSource {
    suspend fun saveUserData(data: UserInfoSubsEntities)
    suspend fun loadItems(): Flow<List<Any>>?
    suspend fun saveSubscriptionStatus(subscriptionStatus: Int)
    suspend fun loadValue(key: String)
}
