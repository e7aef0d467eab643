/*
 * Contract for loading user info as a flow of untyped item lists.
 */
package usecase

import kotlinx.coroutines.flow.Flow

interface UserInfoUseCase {
    suspend operator fun invoke(): Flow<List<Any>>
}
