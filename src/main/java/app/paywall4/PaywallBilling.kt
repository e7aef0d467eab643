/*
 * Wraps a Play Billing client and a PaywallViewModel to load paywall products, look up an existing
 * subscription purchase and run a purchase flow, while payment intents and subscription state go
 * straight to a PaymentManager. The paywall and membership lookups first go through
 * ensureBillingReady, which connects on demand and reports readiness through a Boolean callback.
 * Purchase results arrive on one shared listener, which forwards them to whichever handler
 * launchBillingFlow set last. Membership lookups store their result in AppState.pageTracker before
 * handing it to the caller.
 */
package app.paywall4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.model2.ArticleDataModel as ArticleData
import app.storage.entity.ArticleAudio as AudioData
import autologin.AutoLoginData
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.payment2.PurchaseListener as PurchaseCallback
import app.payment2.BillingListener as SkuDetailsCallback
import cydalix.DataCydaLixParams as PaymentData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import analytics.event.EbookDataModel as EbookData
import app.update.AppUpdateManagerFactory as BillingClientFactory
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import logging.Logger
import app.payment.PaymentHandler
import app.payment.PaymentManager
import paywall2.PaywallContent
import app.state.AppState
import app.util.findActivity

class PaywallBilling private constructor(
    context: Context,
    private val lifecycle: ViewModelStoreOwner
) : PaymentHandler {
    private val delegate = PaymentManager()
    /**
     * Lazy, so the client is built only on first use; purchasesUpdatedListener is declared below
     * and would still be null if this ran during construction.
     */
    private val billingClient by lazy {
        BillingClientFactory.createAppUpdateManager(
            context,
            purchasesUpdatedListener
        )
    }
    /**
     * Resolved from the owner's ViewModelStore, so every call here shares the same
     * PaywallViewModel instance with anything else using that owner.
     */
    private val paywallViewModel by lazy {
        ViewModelProvider(lifecycle).get(PaywallViewModel::class.java)
    }
    /**
     * Given to the client when it is built and never replaced; it forwards each update to
     * purchaseFlowListener, so updates that arrive before any launchBillingFlow call are dropped.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            purchaseFlowListener?.onPurchasesUpdated(billingResult, purchases)
        }
    /**
     * Overwritten on every launchBillingFlow call, so only the most recent flow's callback
     * receives results.
     */
    private var purchaseFlowListener: PurchasesUpdatedListener? = null

    companion object {
        /**
         * Returns null when the context does not resolve to a FragmentActivity; otherwise that
         * activity serves as both the Context and the ViewModelStoreOwner.
         */
        fun create(context: Context): PaywallBilling? {
            (context.findActivity() as? FragmentActivity)?.let {
                return PaywallBilling(it, it)
            }
            return null
        }

        fun create(context: Context, lifecycle: ViewModelStoreOwner): PaywallBilling {
            return PaywallBilling(context, lifecycle)
        }
    }

    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        delegate.setSubscriptionState(token, isFailed, dataStoreVm, getMembership)
    }

    override fun doIntentPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: AudioData?,
        articleData: ArticleData?,
        ebookData: EbookData?,
        dataPayment: PaymentData?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        delegate.doIntentPayment(
            type,
            status,
            startForResult,
            audioData,
            articleData,
            ebookData,
            dataPayment,
            isAuthFlow,
            docRefferer,
            context
        )
    }

    /**
     * PaymentManager decides from the BillingResult whether success or error runs; the error
     * lambda receives a message string.
     */
    fun runWithBillingResult(
        billingResult: BillingResult,
        success: () -> Unit,
        error: (String) -> Unit
    ) {
        delegate.handleBillingResult(billingResult, success, error)
    }

    fun getSkuDetails(
        sku: String,
        callback: SkuDetailsCallback
    ) {
        paywallViewModel.checkPurchaseProduct(
            billingClient,
            sku,
            callback
        )
    }

    /**
     * The default list holds two product ids. If billing is not ready, onResult is never called,
     * so callers get no result at all rather than an empty one.
     */
    fun getPaywallData(
        skuList: List<String> = listOf(
            "koidmmekmpsalldig012",
            "koidmmekmpsalldig001"
        ),
        onResult: (PaywallContent) -> Unit
    ) {
        Logger.log("getPaywallData: get purchased in billing")
        ensureBillingReady { ready ->
            Logger.log("getPaywallData: billing is ready: $ready")
            if (ready.not()) return@ensureBillingReady

            Logger.log("getPaywallData: billing execute")
            paywallViewModel.getPaywallData(
                billingClient,
                skuList,
                onResult
            )
        }
    }

    /**
     * As in getPaywallData, nothing is reported when billing is not ready.
     */
    fun getPurchaseMembership(onResult: (AutoLoginData?) -> Unit) {
        ensureBillingReady { ready ->
            if (ready.not()) return@ensureBillingReady

            paywallViewModel.getPurchaseProducts(billingClient) { purchases ->
                // only the first purchase is checked
                val data = purchases.firstOrNull()
                Logger.log("getPurchaseMembership: purchase data: $data")

                val purchaseToken = data?.purchaseToken
                // An empty purchase list and a purchase without a token both take the else branch,
                // which clears AppState.pageTracker and reports null.
                if (purchaseToken != null) {
                    checkSubscription(purchaseToken, onResult)
                } else {
                    AppState.pageTracker = null
                    onResult(null)
                }

                Logger.log("getPurchaseMembership: has purchaseToken: ${purchaseToken != null}")
            }
        }
    }

    fun checkSubscription(
        purchaseToken: String,
        onResult: (AutoLoginData?) -> Unit
    ) {
        // A failed lookup still produces data, with the throwable carried inside it, so onResult
        // receives a value on both success and error.
        paywallViewModel.getPurchaseMembership(purchaseToken) { dto, throwable ->
            val data = AutoLoginData.create(
                purchaseToken,
                dto,
                error = throwable
            )

            // Stored before onResult runs, so code reached from the callback can already read the
            // new value.
            AppState.pageTracker = data
            onResult(data)
        }
    }

    fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams,
        sku: String,
        price: String,
        callback: PurchaseCallback
    ) {
        // On success the purchases go to purchaseProduct; on error the callback gets the message
        // and then onLoading(false), which ends its loading state.
        purchaseFlowListener = PurchasesUpdatedListener { billingResult, purchases ->
            runWithBillingResult(
                billingResult,
                success = {
                    paywallViewModel.purchaseProduct(
                        billingResult,
                        billingClient,
                        purchases,
                        price,
                        sku,
                        callback
                    )
                },
                error = { message -> callback.onError(message); callback.onLoading(false) }
            )
        }

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * When the client is already connected, the callback runs at once on the caller's thread;
     * otherwise it runs when the connection attempt finishes.
     */
    fun ensureBillingReady(onResult: (Boolean) -> Unit) {
        if (billingClient.isReady()) {
            onResult(true)
            return
        }

        billingClient.startConnection(BillingReadyListener(onResult))
    }

    /**
     * Reports true only for an OK setup response. A later disconnect calls the same callback with
     * false, so it can fire more than once.
     */
    class BillingReadyListener(
        private val callback: (Boolean) -> Unit
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            callback(result.responseCode == BillingClient.BillingResponseCode.OK)
        }

        override fun onBillingServiceDisconnected() {
            callback(false)
        }
    }
}
