package app.subscriptionlist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics4.AkunSayaTrackerParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import cydalix.DataCydaLixParams
import helper.PaymentCallback
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * The purchase and tracking steps a subscription screen hands on: where a subscribe tap leads,
 * the network check, acknowledging and submitting a store purchase, and the screen's events.
 */
abstract class BaseSubscriptionFragment : ui.BaseFragment() {
    abstract fun openSubscriptionFlow(context: Context)

    abstract fun ensureNetworkThen(context: Context, doOnError: () -> Unit)

    abstract fun acknowledgePurchase(viewModel: DataStoreViewModel, purchase: Purchase?)

    abstract fun logEvent(context: Context, eventName: String, data: DataCydaLixParams)

    abstract fun trackPurchaseValue(purchaseValue: String)

    abstract fun trackSkuPurchase(sku: String)

    abstract fun setPurchaseFailed(viewModel: DataStoreViewModel, isFailed: Boolean)

    abstract fun openUpdateSheet(context: Context, fragmentManager: FragmentManager)

    abstract fun getProductId(): String

    abstract fun openScreen(data: AkunSayaTrackerParams, className: String, context: Context)

    abstract fun processBillingResult(billingResult: BillingResult, callback: PaymentCallback)
}
