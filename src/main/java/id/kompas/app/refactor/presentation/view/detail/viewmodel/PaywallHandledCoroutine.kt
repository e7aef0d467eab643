package id.kompas.app.refactor.presentation.view.detail.viewmodel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult

/**
 * Does nothing when purchases is null. Every purchase whose products contain id is processed, and the
 * last match's result stays in relatedEpaperState.
 */
internal suspend fun paywallHandledCoroutine(
    purchases: List<Purchase>?,
    id: String,
    model: DetailArticleV2ViewModel,
    paywallHandledCallback: BillingResult,
    billingClient: BillingClient
) {
    purchases?.forEach { purchase ->
        if (purchase.products.contains(id)) {
            model.relatedEpaperState.value = model.handlePurchaseUseCase.processPurchase(
                paywallHandledCallback,
                billingClient,
                purchase
            )
        }
    }
}
