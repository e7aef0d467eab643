/*
 * Implements each step by forwarding its arguments unchanged to one of two collaborators that
 * every instance creates for itself: membership and billing go to PaymentManager, and the two
 * event calls go to EventTracker. The class adds no state or logic of its own.
 */
package membership

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.event.EbookDataModel
import app.analytics2.EventTracker
import app.model2.ArticleDataModel
import app.payment.PaymentManager
import app.storage.entity.ArticleAudio
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import cydalix.DataCydaLixParams
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * The membership steps on PaymentManager (state, next page, saved purchase, billing answer) and
 * the paywall events on EventTracker.
 */
class MembershipHandlerImpl : MembershipHandler {
    /**
     * Created with the handler, so each handler instance has its own PaymentManager.
     */
    private val payment = PaymentManager()
    private val tracker = EventTracker()

    /**
     * A caller that omits the token passes the interface's default "" straight through.
     */
    override fun refreshMembership(token: String, isFailed: Boolean, dataStoreVm: DataStoreViewModel, getMembership: (String) -> Unit) =
        payment.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)

    /**
     * All ten arguments pass in the interface's order, including the empty default objects and
     * nulls.
     */
    override fun openNextPage(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        dataPayment: DataCydaLixParams?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) = payment.doIntentPayment(type, status, startForResult, audioData, articleData, ebookData, dataPayment, isAuthFlow, docRefferer, context)

    override fun savePurchase(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?) =
        payment.saveDataSubscription(dataStoreVm, sku, purchaseValue, purchase)

    /**
     * trackEvent forwards to the tracker's logEvent and keeps the context.
     */
    override fun trackEvent(context: Context, eventName: String, data: DataCydaLixParams) =
        tracker.logEvent(context, eventName, data)

    /**
     * logEvent forwards to trackProductView, which receives no context.
     */
    override fun logEvent(eventName: String, data: DataCydaLixParams) = tracker.trackProductView(eventName, data)

    override fun handleBillingResult(billingResult: BillingResult, success: () -> Unit, error: (String) -> Unit) =
        payment.handleBillingResult(billingResult, success, error)
}
