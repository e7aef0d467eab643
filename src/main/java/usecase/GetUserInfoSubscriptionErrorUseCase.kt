/*
 * Maps the first emitted user-info list to a subscription check; any throwable, including the one
 * first() raises on an empty flow, yields null.
 */
package usecase

import app.mapper.PurchaseTokenMapper
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.flow.first

class GetUserInfoSubscriptionErrorUseCase(
    private val useCase: UserInfoUseCase
) {
    suspend operator fun invoke(): SubscriptionCheckEntities? {
        return try {
            PurchaseTokenMapper.map(useCase().first())
        } catch (e: Throwable) {
            null
        }
    }
}
