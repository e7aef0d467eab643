/*
 * Runs a subscription check through SubscriptionApi, maps the DTO to SubscriptionCheckEntities,
 * hands a UserInfoSubs form of it to the save step, and then returns it. Only when a source is
 * given is a SubscriptionV2 also written to AppDataStore. A failing API call stops the flow before
 * anything is saved.
 */
package app.subscription2

import app.datastore.AppDataStore
import app.mapper.PurchaseTokenMapper
import app.mapper.SubscriptionMapper
import app.subscription.api.SubscriptionApi
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.domain.entities.subscription.SubscriptionV2

class SubscriptionCheckUseCase(
    private val repository: SubscriptionApi,
    private val saveSubscriptionCheckPreferencesUseCase: SaveSubscriptionCheckPreferences,
    private val dataStoreRepository: AppDataStore
) {
    suspend operator fun invoke(
        bearer: String,
        postName: String? = null,
        source: String? = null
    ): SubscriptionCheckEntities {

        // Without a source the check goes by post name, otherwise by source.
        val subscriptionDto = if (source.isNullOrEmpty()) {
            repository.getSubscriptionCheck(bearer, postName)
        } else {
            repository.checkSubscription(bearer, source)
        }
        val subscriptionCheckEntities = PurchaseTokenMapper.toEntities(subscriptionDto)

        saveSubscriptionCheckPreferencesUseCase(
            SubscriptionMapper.toUserInfoSubs(subscriptionCheckEntities)
        )

        // This tests isNullOrBlank, while the branch above tests isNullOrEmpty, so a source of
        // only spaces goes to checkSubscription but is not stored.
        if (!source.isNullOrBlank()) {
            dataStoreRepository.saveSubscription(
                SubscriptionV2.create(source, subscriptionCheckEntities)
            )
        }

        return subscriptionCheckEntities
    }
}
