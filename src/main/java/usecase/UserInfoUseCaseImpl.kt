/*
 * Implements user-info loading by returning the local data source's item flow unchanged.
 */
package usecase

import app.data.source.LocalDataSource
import kotlinx.coroutines.flow.Flow

class UserInfoUseCaseImpl(private val repository: LocalDataSource) : UserInfoUseCase {
    override suspend operator fun invoke(): Flow<List<Any>> {
        return repository.loadItems()
    }
}
