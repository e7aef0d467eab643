/*
 * Lists the states a subscription check can be in as a sealed hierarchy, so a `when` over it can
 * cover every case without an else branch. Subscribed carries full purchase details with Data,
 * NeedCreatePurchase carries sku, token, package name and login type, and Error's message may be
 * null.
 */
package id.kompas.app.refactor.presentation.view.home.viewmodel

import id.kompas.app.service.model.subscription.Data

sealed class SubscriptionState {
    data object Idle : SubscriptionState()
    data object Loading : SubscriptionState()

    data class Subscribed(
        val data: Data,
        val sku: String,
        val purchaseToken: String,
        val packageName: String,
        val purchaseTime: String,
        val purchaseId: String
    ) : SubscriptionState()

    data object NotSubscribed : SubscriptionState()

    data class NeedCreatePurchase(
        val sku: String,
        val purchaseToken: String,
        val packageName: String,
        val loginType: Int
    ) : SubscriptionState()

    data class NeedAnonIntent(
        val status: Int
    ) : SubscriptionState()

    data class Error(val message: String?) : SubscriptionState()
}
