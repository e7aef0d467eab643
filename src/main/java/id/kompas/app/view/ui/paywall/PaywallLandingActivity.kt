package id.kompas.app.view.ui.paywall

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityPaywallLandingBinding
import cn.SignInDataTracker
import cn.SignUpDataTracker
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import eq.BillingClientFactory
import fn.PaymentDataTracker
import fv.PaywallAdapter
import gr.LinkOpener
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.view.ui.login.LoginActivityV2
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.interaction.UserInteractionViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import jn.AnalyticsEventSink
import jn.SignUpDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lq.IntentHelper
import id.kompas.app.view.ui.login.LoginBaseActivity
import lw.SubscriptionSheet
import mq.TextFormatter
import logging.Logger
import nq.BackPressHandler
import app.storage.entity.ArticleAudio
import oq.PriceTextHelper
import app.paywall2.SnackbarHelper
import oq.TextSpanHelper
import oq.hideView
import oq.showView
import ou.DetailDataInfo
import pq.PurchaseState
import state.UiState
import qq.clickWithDebounce
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import yt.DetailData
import yt.HandledPurchase
import yt.SubscriptionPackageResponse
import zr.EventHelper

class PaywallLandingActivity : LoginBaseActivity(), View.OnClickListener, AnalyticsEventSink {

    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var paywallViewModel: PaywallViewModel
    private lateinit var adapter: PaywallAdapter
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var binding: ActivityPaywallLandingBinding


    private var articleAudio: ArticleAudio? = null
    private var detailDataIntent: DetailData? = null
    private var rubricDataIntent: DetailDataInfo? = null
    private var paymentDataTracker: PaymentDataTracker? = null
    private var signupDataTracker: SignUpDataTracker? = null
    private var signinDataTracker: SignInDataTracker? = null

    private var billingClient: BillingClient? = null
    private var connectionAvailable = false
    private var showOverlay = false
    private var accessLevel = 0
    private val eventTracker = SignUpDelegate()
    private val analyticsHelper = EventHelper()

    /**
     * Read from the launching intent on first use. It is null when there is no "type" extra.
     */
    private val intentType by lazy { intent.getStringExtra("type") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private var token = ""
    private var pendingSku = ""
    /**
     * Set only once purchasesState finds no active purchase. It is then used to store the
     * purchase, to send the token and to query again on "already owned".
     */
    private var savedSku = ""
    private var pendingPurchaseValue = "-"
    /**
     * This stays "-" until the first subscribeAction arrives; after that it holds the latest
     * clicked value.
     */
    private var purchaseValue = "-"
    private var priceAmount = 0
    private var trackingSource = ""
    private var accessTag = ""
    /**
     * This stays 1 until subscriptionTypeState emits. It is sent as the first field of
     * PurchaseTokenRequest.
     */
    private var subscriptionType = 1
    private val userInteractionViewModel: UserInteractionViewModel by viewModels()

    /**
     * This is registered in a field initializer because registerForActivityResult must be called
     * before the activity is started. It is also passed to navigateAfterPurchase, so screens
     * opened after a purchase report back to handlePurchaseResult.
     */
    val purchaseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) {
            handlePurchaseResult(it)
        }
    private val billingListener = PurchasesUpdatedListener { billingResult, purchases ->
        onBillingResult(billingResult, purchases)
    }

    companion object {
        /**
         * Result returned when back is pressed with type "Onboarding".
         */
        private const val REQUEST_REGISTER_FOR_PURCHASE = 712221549
    }

    /**
     * Purchase updates are handled only while billingClient is set, which is between onCreate and
     * onDestroy. The error callback does nothing here.
     */
    private fun onBillingResult(billingResult: BillingResult, purchases: List<Purchase>?) {
        val client = billingClient
        if (client != null) {
            handleBillingResult(
                billingResult,
                { paywallViewModel.handlePurchase(billingResult, client, purchases) },
                {}
            )
        }
    }

    /**
     * Only the listed codes close this screen; any other code, including RESULT_OK and
     * RESULT_CANCELED, leaves the paywall open. Most codes are passed on to the caller unchanged.
     * 10001 finishes without calling setResult, so the caller gets the activity's default result.
     */
    private fun handlePurchaseResult(result: ActivityResult) {
        // Missing data or extras give "".
        val pilihanku = result.data?.extras?.getString("data-pilihanku") ?: ""
        when (result.resultCode) {
            999 -> {
                setResult(999)
                finish()
            }

            10001 -> {
                Logger.d("Masuk sini epaper")
                finish()
            }

            11111 -> {
                setResult(11111)
                finish()
            }

            100040 -> {
                setResult(100040)
                finish()
            }

            100041 -> {
                setResult(100041)
                finish()
            }

            100622 -> {
                // 100622 also forwards "data-pilihanku" on this activity's own launching intent,
                // so the caller gets the original extras plus this one. A missing value is
                // forwarded as "".
                setResult(100622, intent.putExtra("data-pilihanku", pilihanku))
                finish()
            }

            270422 -> {
                setResult(270422)
                finish()
            }

            2007221238 -> {
                setResult(2007221238)
                finish()
            }

            2007221249 -> {
                setResult(2007221249)
                finish()
            }

            2007222142 -> {
                setResult(2007222142)
                finish()
            }
        }
    }

    private fun initObservers() {
        observeAccessLevel()
        observePaywallState()
        observeDataStore()
        observePurchaseResult()
        observeUserInteraction()
    }

    private fun initViewModels() {
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        paywallViewModel = ViewModelProvider(this)[PaywallViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    private fun observeUserInteraction() {
        userInteractionViewModel.subscribeAction.observe(this) {
            val sku = it.sku
            val isSubscribe = it.isSubscribe
            purchaseValue = it.purchaseValue
            if (isSubscribe) {
                // First step of the subscribe flow: look up existing purchases for the sku.
                // billingClient is assigned in onCreate before initObservers runs.
                paywallViewModel.queryPurchases(billingClient!!, sku)
                trackEvent(
                    this,
                    "subscribe_button_clicked",
                    PaymentDataTracker(
                        paymentDataTracker?.screenName ?: "",
                        paymentDataTracker?.articleId,
                        paymentDataTracker?.articleTitle,
                        paymentDataTracker?.articleCategory,
                        paymentDataTracker?.articleTags,
                        paymentDataTracker?.articleType,
                        trackingSource,
                        accessTag,
                        paymentDataTracker?.placement,
                        paymentDataTracker?.articlePosition ?: 0,
                        subscriptionPlan = paymentDataTracker?.subscriptionPlan,
                        subscriptionPrice = paymentDataTracker?.subscriptionPrice,
                        paymentMethod = paymentDataTracker?.paymentMethod,
                        promoCode = paymentDataTracker?.promoCode,
                        pageReferrer = paymentDataTracker?.pageReferrer
                    )
                )
            }
        }

        // Second step. An empty purchase list means there is no active subscription, so product
        // details are fetched and the sku is kept for later steps. A non-empty list stops the flow
        // here. An HttpError marks the subscription inactive.
        paywallViewModel.purchasesState.observe(this) {
            val purchaseState = it.purchaseState
            val sku = it.sku
            when (purchaseState) {
                is PurchaseState.Success -> {
                    Logger.d("Set purchase success ${purchaseState.data}")
                    // No active purchase yet, so continue with the product details
                    if ((purchaseState.data as List<*>).isEmpty()) {
                        paywallViewModel.queryProductDetails(billingClient!!, sku)
                        savedSku = sku
                    }
                }

                is PurchaseState.HttpError -> {
                    dataStoreViewModel.setSubscriptionActive(false)
                }

                else -> {
                    Logger.d("Purchase Unknown")
                }
            }
        }

        // Third step: open the Play purchase UI with the params the view model built. The outcome
        // comes back through billingListener, then onBillingResult.
        paywallViewModel.billingFlowState.observe(this) {
            when (it) {
                is PurchaseState.Success -> {
                    Logger.d("Set purchase success 1 ${it.data}")
                    billingClient!!.launchBillingFlow(this, it.data as BillingFlowParams)
                }

                is PurchaseState.HttpError -> {
                    Logger.d(it.message)
                }

                else -> {
                    Logger.d("Purchase Unknown")
                }
            }
        }

        // Fourth step. The handled purchase carries its own client. Acknowledgement happens only
        // when both the params and the client are present; otherwise nothing is stored and no
        // token is sent.
        paywallViewModel.handledPurchaseState.observe(this) {
            when (it) {
                is PurchaseState.Success -> {
                    val handledPurchase = it.data as HandledPurchase
                    val client = handledPurchase.billingClient
                    val acknowledgeParams = handledPurchase.acknowledgeParams
                    val purchase = handledPurchase.purchase
                    Logger.d("Handled Purchase")
                    // Acknowledge purchase
                    if (acknowledgeParams != null && client != null) {
                        client.acknowledgePurchase(acknowledgeParams) { result ->
                            onPurchaseCheck(purchase, client, result)
                        }
                    }
                }

                is PurchaseState.HttpError -> {
                    Logger.d("Payment Purchased error ${it.message}")
                }

                is PurchaseState.Pending -> {
                    Logger.d("Payment Purchased pending ${it.data} ")
                }
            }
        }

        // Last step for access level 1. requestMembership is called on every outcome; isError is
        // false only on Success. The else branch does not clear the loading overlay.
        paywallViewModel.purchaseTokenState.observe(this) {
            when (it) {
                is UiState.Success -> {
                    setLoading(false)
                    requestMembership(token, false, dataStoreViewModel) {

                    }
                }

                is UiState.HttpError -> {
                    setLoading(false)
                    requestMembership(token, true, dataStoreViewModel) {}
                    Logger.d(it.message ?: "Api Failed")
                }

                is UiState.IoError -> {
                    setLoading(false)
                    requestMembership(token, true, dataStoreViewModel) {
                    }
                    Logger.d(it.message ?: "Network Failed")
                }

                else -> {
                    requestMembership(token, true, dataStoreViewModel) {

                    }
                    Logger.d("Unknown Error")
                }
            }
        }
    }

    /**
     * Runs from the acknowledge callback. The codes are Play Billing BillingResponseCode values: 0
     * OK, 7 ITEM_ALREADY_OWNED, 1 USER_CANCELED, 2 SERVICE_UNAVAILABLE, 4 ITEM_UNAVAILABLE, -3
     * SERVICE_TIMEOUT and -1 SERVICE_DISCONNECTED. Every other code falls to the generic error
     * snackbar.
     */
    private fun onPurchaseCheck(purchase: Purchase?, client: BillingClient, result: BillingResult) {
        Logger.d("check response code ${result.responseCode}")
        when (result.responseCode) {
            0 -> {
                // The purchase is stored before the access-level branch, so it is recorded for
                // every access level, even when the purchase is null.
                storePurchase(dataStoreViewModel, savedSku, purchaseValue, purchase)
                // At access level 1 the token is sent to the backend, and the rest of the flow
                // continues through purchaseTokenState. Every other level shows success and
                // navigates at once. At level 1 with a null purchase nothing is sent and nothing
                // is shown.
                if (accessLevel == 1) {
                    if (purchase != null) {
                        paywallViewModel.sendPurchaseToken(
                            token,
                            PurchaseTokenRequest(subscriptionType, purchase.packageName, savedSku, purchase.purchaseToken)
                        )
                    }
                } else {
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.layoutPaywallLanding.snackbarContent,
                            getString(R.string.purchased_success),
                            "success",
                            0
                        )
                    }
                    navigateAfterPurchase(
                        intentType ?: "",
                        accessLevel,
                        purchaseLauncher,
                        articleAudio,
                        detailDataIntent ?: DetailData(),
                        rubricDataIntent,
                        paymentDataTracker ?: PaymentDataTracker(),
                        docReferrer = docReferrer ?: "",
                        context = this
                    )
                }
            }

            // Item already owned
            7 -> {
                // Already owned: purchases are queried again for savedSku off the main thread. The
                // result comes back through purchasesState, which only goes on when the list is
                // empty.
                lifecycleScope.launch(Dispatchers.Default) {
                    paywallViewModel.queryPurchases(client, savedSku)
                }
            }

            1 -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.layoutPaywallLanding.snackbarContent,
                        getString(R.string.txt_payment_error_service_cancel),
                        "error",
                        0
                    )
                }
            }

            2 -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.layoutPaywallLanding.snackbarContent,
                        getString(R.string.txt_payment_error_service_unavailable),
                        "error",
                        0
                    )
                }
            }

            4 -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.layoutPaywallLanding.snackbarContent,
                        getString(R.string.txt_payment_error_unavailable),
                        "error",
                        0
                    )
                }
            }

            -3 -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.layoutPaywallLanding.snackbarContent,
                        getString(R.string.txt_payment_error_service_timeout),
                        "error",
                        0
                    )
                }
            }

            -1 -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.layoutPaywallLanding.snackbarContent,
                        getString(R.string.txt_payment_error_service_disconnected),
                        "error",
                        0
                    )
                }
            }

            else -> {
                with(SnackbarHelper) {
                    showSnackbar(
                        binding.layoutPaywallLanding.snackbarContent,
                        getString(R.string.txt_payment_error_error),
                        "error",
                        0
                    )
                }
            }
        }
    }

    private fun observeDataStore() {
        dataStoreViewModel.showOverlayState.observe(this) {
            showOverlay = it
        }

        dataStoreViewModel.subscriptionTypeState.observe(this) {
            subscriptionType = it
        }
    }

    private fun observePaywallState() {
        paywallViewModel.paywallState.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoading(it.isLoading)
                }

                is UiState.Success -> {
                    setLoading(false)
                    observeCekSuccess(it)
                }

                is UiState.IoError -> {
                    setLoading(false)
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                    Logger.d(it.message ?: "Network Failed")
                }

                is UiState.HttpError -> {
                    setLoading(false)
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                    Logger.d(it.message ?: "Api Failed")
                }

                else -> {
                    Logger.d("Unknown Error")
                }
            }
        }
    }

    /**
     * The package list is replaced, not appended. The button text is built from the
     * txt_paywall_button_price_title_v2 template with 50000 and the suffix "/bulan"; the
     * response's packages do not change that amount.
     */
    private fun observeCekSuccess(it: UiState.Success<*>) {
        val response = it.data as SubscriptionPackageResponse
        adapter.clearItems()
        adapter.setItems(response.packages)
        priceAmount = 50000
        PriceTextHelper.setPriceText(
            binding.layoutPaywallCustom.btPaywallSubscribe,
            this,
            R.string.txt_paywall_button_price_title_v2,
            priceAmount,
            "/bulan"
        )
        trackEvent(
            this,
            "paywall_viewed",
            PaymentDataTracker(
                paymentDataTracker?.screenName ?: "",
                paymentDataTracker?.articleId,
                paymentDataTracker?.articleTitle,
                paymentDataTracker?.articleCategory,
                paymentDataTracker?.articleTags,
                paymentDataTracker?.articleType,
                trackingSource,
                accessTag,
                paymentDataTracker?.placement,
                paymentDataTracker?.articlePosition ?: 0,
                subscriptionPlan = paymentDataTracker?.subscriptionPlan,
                subscriptionPrice = paymentDataTracker?.subscriptionPrice,
                paymentMethod = paymentDataTracker?.paymentMethod,
                promoCode = paymentDataTracker?.promoCode,
                pageReferrer = paymentDataTracker?.pageReferrer
            )
        )
        Logger.d("Payment Purchased call setupBilling to $it")
        setLoading(false)
        // A deeplink entry opens the package sheet without the user pressing btnApply. That event
        // carries only the first eight tracker fields.
        if (intentType == "paywallDeeplink") {
            SubscriptionSheet().show(supportFragmentManager, "bottomsheetpaywallfragment")
            trackEvent(
                this,
                "subscription_package_viewed",
                PaymentDataTracker(
                    paymentDataTracker?.screenName ?: "",
                    paymentDataTracker?.articleId,
                    paymentDataTracker?.articleTitle,
                    paymentDataTracker?.articleCategory,
                    paymentDataTracker?.articleTags,
                    paymentDataTracker?.articleType,
                    trackingSource,
                    accessTag
                )
            )
        }
    }

    private fun observePurchaseResult() {
        paywallViewModel.purchaseResultState.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    setLoading(it.isLoading)
                }

                is UiState.Success -> {
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.layoutPaywallLanding.snackbarContent,
                            getString(R.string.purchased_success),
                            "success",
                            0
                        )
                    }
                    navigateAfterPurchase(
                        intentType ?: "",
                        accessLevel,
                        purchaseLauncher,
                        articleAudio,
                        detailDataIntent ?: DetailData(),
                        rubricDataIntent,
                        paymentDataTracker ?: PaymentDataTracker(),
                        docReferrer = docReferrer ?: "",
                        context = this
                    )
                }

                is UiState.HttpError -> {
                    setLoading(false)
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                }

                is UiState.IoError -> {
                    setLoading(false)
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                }

                else -> {
                    setLoading(false)
                    Logger.d("unknown error")
                }
            }
        }
    }

    /**
     * Access level 2 finishes the screen, but the when below still runs and sets "S"/"AC" first.
     * The mapping is 0 → G/IA, 1 → R/IA, anything else → S/AC. These two tags go into every
     * tracked event on this screen.
     */
    private fun observeAccessLevel() {
        dataStoreViewModel.accessState.observe(this) {
            accessLevel = it
            if (it == 2) finish()

            when (accessLevel) {
                0 -> {
                    trackingSource = "G"
                    accessTag = "IA"
                }

                1 -> {
                    trackingSource = "R"
                    accessTag = "IA"
                }

                else -> {
                    trackingSource = "S"
                    accessTag = "AC"
                }
            }
        }
    }

    private fun observeConnection() {
        exceptionViewModel.connectionState.observe(this) {
            connectionAvailable = it
            Logger.d("Coba cek koneksi $it")
        }
    }

    /**
     * The latest token is kept as text for as long as lifecycleScope lives. A null emission
     * becomes the string "null". Until the first emission, token stays "".
     */
    private fun observeDataStoreFlow() {
        lifecycleScope.launch(Dispatchers.Default) {
            dataStoreViewModel.tokenFlow.collect {
                token = it.toString()
            }
        }
    }

    /**
     * These overrides only delegate to SignUpDelegate and EventHelper.
     */
    override fun storePurchase(dataStoreVm: DataStoreViewModel, sku: String, purchaseValue: String, purchase: Purchase?) {
        eventTracker.storePurchase(dataStoreVm, sku, purchaseValue, purchase)
    }

    override fun trackEvent(context: Context, eventName: String, data: PaymentDataTracker) {
        analyticsHelper.trackEvent(context, eventName, data)
    }

    override fun requestMembership(
        token: String,
        isError: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (Any?) -> Unit
    ) {
        eventTracker.requestMembership(token, isError, dataStoreVm, getMembership)
    }

    override fun handleBillingResult(billingResult: BillingResult, success: () -> Unit, error: (Any?) -> Unit) {
        eventTracker.handleBillingResult(billingResult, success, error)
    }

    override fun navigateAfterPurchase(
        type: String,
        access: Int,
        startForResult: ActivityResultLauncher<Intent>,
        articleAudio: ArticleAudio?,
        detailData: DetailData?,
        rubricData: DetailDataInfo?,
        paymentData: PaymentDataTracker?,
        isFromPaywall: Boolean?,
        docReferrer: String?,
        context: Context
    ) {
        eventTracker.navigateAfterPurchase(
            type,
            access,
            startForResult,
            articleAudio,
            detailData,
            rubricData,
            paymentData,
            isFromPaywall,
            docReferrer,
            context
        )
    }

    /**
     * For the audio, video, epaper and book types, back from the package list returns to the
     * teaser, and back from the teaser leaves. Leaving sets 10002 for epaper and 1411221446 for
     * book. "Onboarding" always leaves with REQUEST_REGISTER_FOR_PURCHASE, even from the package
     * list. A null type just finishes.
     */
    private fun handleBack() {
        val resultIntent = Intent()
        if (intentType == null) {
            finish()
            return
        }
        when (intentType) {
            "audio_detail", "audio_rubric", "from_last_video", "audioPlaylist", "listenAudio" -> {
                if (binding.layoutPaywallLanding.root.isShown) {
                    showPaywallContent(intentType)
                } else {
                    finish()
                }
            }

            "readEpaper", "book" -> {
                if (binding.layoutPaywallLanding.root.isShown) {
                    showPaywallContent(intentType)
                } else {
                    setResult(if (intentType == "readEpaper") 10002 else 1411221446, resultIntent)
                    finish()
                }
            }

            "Onboarding" -> {
                setResult(REQUEST_REGISTER_FOR_PURCHASE, resultIntent)
                finish()
            }

            else -> {
                finish()
            }
        }
    }

    /**
     * Each teaser type swaps in its own image and texts and hides the package list. Any other
     * type, null included, shows the package list directly.
     */
    private fun showPaywallContent(type: String?) {
        Logger.d("coba cek $type")
        with(binding) {
            when (type) {
                "audio_detail", "audio_rubric", "audioPlaylist", "listenAudio" -> {
                    layoutPaywallCustom.root.showView()
                    layoutPaywallCustom.ivPaywall.setImageResource(R.drawable.iv_paywall_tetopi)
                    layoutPaywallCustom.tvTitle.text = getString(R.string.title_paywall_tetopi)
                    layoutPaywallCustom.tvSubtitle.text = getString(R.string.sub_paywall_tetopi)
                    layoutPaywallLanding.root.hideView()
                }

                "readEpaper" -> {
                    layoutPaywallCustom.root.showView()
                    layoutPaywallCustom.ivPaywall.setImageResource(R.drawable.iv_epaper_paywall)
                    layoutPaywallCustom.tvTitle.text = getString(R.string.title_paywall_epaper)
                    layoutPaywallCustom.tvSubtitle.text = getString(R.string.sub_paywall_epaper)
                    layoutPaywallLanding.root.hideView()
                }

                "from_last_video" -> {
                    layoutPaywallCustom.root.showView()
                    layoutPaywallCustom.ivPaywall.setImageResource(R.drawable.iv_paywall_video)
                    layoutPaywallCustom.tvTitle.text = getString(R.string.title_paywall_video)
                    layoutPaywallCustom.tvSubtitle.text = getString(R.string.sub_paywall_video)
                    layoutPaywallLanding.root.hideView()
                }

                "book" -> {
                    layoutPaywallCustom.root.showView()
                    layoutPaywallCustom.ivPaywall.setImageResource(R.drawable.ic_book_paywall)
                    layoutPaywallCustom.tvTitle.text = getString(R.string.title_paywall_book)
                    layoutPaywallCustom.tvSubtitle.text = getString(R.string.sub_paywall_book)
                    layoutPaywallLanding.root.hideView()
                }

                else -> {
                    layoutPaywallCustom.root.hideView()
                    layoutPaywallLanding.root.showView()
                }
            }
            // The listener is set again on every call, which replaces the previous one. This event
            // omits the payment method, promo code and page referrer.
            layoutPaywallCustom.btnViewPackages.setOnClickListener {
                layoutPaywallCustom.root.hideView()
                layoutPaywallLanding.root.showView()
                trackEvent(
                    this@PaywallLandingActivity,
                    "paywall_viewed",
                    PaymentDataTracker(
                        paymentDataTracker?.screenName ?: "",
                        paymentDataTracker?.articleId,
                        paymentDataTracker?.articleTitle,
                        paymentDataTracker?.articleCategory,
                        paymentDataTracker?.articleTags,
                        paymentDataTracker?.articleType,
                        trackingSource,
                        accessTag,
                        paymentDataTracker?.placement,
                        paymentDataTracker?.articlePosition ?: 0,
                        subscriptionPlan = paymentDataTracker?.subscriptionPlan,
                        subscriptionPrice = paymentDataTracker?.subscriptionPrice
                    )
                )
            }
        }
    }

    private fun openTermsPage(view: View) {
        LinkOpener.open(
            this,
            getString(R.string.link_syarat_dan_ketentuan),
            getString(R.string.txt_syarat_dan_ketentuan)
        )
    }

    private fun openGooglePlaySubscription(view: View) {
        LinkOpener.open(
            this,
            getString(R.string.link_google_play_subscription),
            getString(R.string.link_google_play_subscription)
        )
    }

    private fun setupRecyclerView() {
        adapter = PaywallAdapter()
        binding.layoutPaywallLanding.rvPackages.adapter = adapter
    }

    private fun setupCancelText() {
        // Context.getColor(int) needs API 23. Below that the cancel text stays plain and has no
        // link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            with(TextSpanHelper) {
                binding.layoutPaywallLanding.tvContentCancel.setClickableText(
                    getString(R.string.title_cancel_subtitle),
                    link = getString(R.string.title_cancel_link),
                    isBold = false,
                    isUnderLine = true,
                    color = getColor(R.color.bahama_blue_v5)
                ) {
                    openGooglePlaySubscription(it)
                }
            }
        }
    }

    /**
     * While loading, btnApply is disabled so a second tap cannot start another request.
     */
    private fun setLoading(isLoading: Boolean) {
        with(binding) {
            if (isLoading) {
                layoutPaywallLanding.btnApply.isEnabled = false
                bgOverlay.showView()
                pbContent.showView()
            } else {
                layoutPaywallLanding.btnApply.isEnabled = true
                bgOverlay.hideView()
                pbContent.hideView()
            }
        }
    }

    /**
     * The login destination depends on the type. Epaper and book send "WithoutSubs" variants, and
     * "book" passes rubricDataIntent under the "detailDataIntent" key. Results return to
     * handlePurchaseResult.
     */
    override fun onClick(p0: View?) {
        with(binding) {
            when (p0) {
                btnLogin -> {
                    when (intentType) {
                        "listenAudio", "audio_detail", "audio_rubric" -> {
                            val loginIntent = Intent(this@PaywallLandingActivity, LoginActivityV2::class.java)
                                .putExtra("type", intentType)
                                .putExtra("detailDataIntent", detailDataIntent)
                                .putExtra("articleAudio", articleAudio)
                            purchaseLauncher.launch(
                                IntentHelper.putParcelableExtra(
                                    IntentHelper.putParcelableExtra(loginIntent, "signupDataTracker", signupDataTracker),
                                    "signinDataTracker",
                                    signinDataTracker
                                )
                            )
                            return
                        }

                        "readEpaper" -> {
                            val loginIntent = Intent(this@PaywallLandingActivity, LoginActivityV2::class.java)
                                .putExtra("type", "readEpaperWithoutSubs")
                                .putExtra("doc_referrer", docReferrer)
                            purchaseLauncher.launch(
                                IntentHelper.putParcelableExtra(
                                    IntentHelper.putParcelableExtra(loginIntent, "signupDataTracker", signupDataTracker),
                                    "signinDataTracker",
                                    signinDataTracker
                                )
                            )
                            return
                        }

                        "book" -> {
                            val loginIntent = Intent(this@PaywallLandingActivity, LoginActivityV2::class.java)
                                .putExtra("type", "readEbookWithoutSubs")
                                .putExtra("detailDataIntent", rubricDataIntent)
                                .putExtra("doc_referrer", docReferrer)
                            purchaseLauncher.launch(
                                IntentHelper.putParcelableExtra(
                                    IntentHelper.putParcelableExtra(loginIntent, "signupDataTracker", signupDataTracker),
                                    "signinDataTracker",
                                    signinDataTracker
                                )
                            )
                            return
                        }

                        "from_last_article" -> {
                            val loginIntent = Intent(this@PaywallLandingActivity, LoginActivityV2::class.java)
                                .putExtra("type", "from_last_article")
                                .putExtra("detailDataIntent", detailDataIntent)
                                .putExtra("doc_referrer", docReferrer)
                            purchaseLauncher.launch(
                                IntentHelper.putParcelableExtra(
                                    IntentHelper.putParcelableExtra(loginIntent, "signupDataTracker", signupDataTracker),
                                    "signinDataTracker",
                                    signinDataTracker
                                )
                            )
                            return
                        }
                    }
                    // This covers a null type and every type not listed above, such as
                    // "from_last_video". The caller's signup tracker is replaced by an onboarding
                    // one tagged G/IA.
                    val loginIntent = Intent(this@PaywallLandingActivity, LoginActivityV2::class.java)
                        .putExtra("type", "Onboarding")
                    purchaseLauncher.launch(
                        IntentHelper.putParcelableExtra(
                            IntentHelper.putParcelableExtra(
                                loginIntent,
                                "signupDataTracker",
                                SignUpDataTracker(
                                    sourceTracker = TextFormatter.formatSource("onboarding"),
                                    sourceType = "G",
                                    subscriptionTag = "IA"
                                )
                            ),
                            "signinDataTracker",
                            signinDataTracker
                        )
                    )
                }

                btnBack -> {
                    handleBack()
                }
            }
        }
    }

    /**
     * The order in onCreate matters. The binding comes first because later steps touch views. The
     * billing client is created before the observers that read billingClient!!. Extras are read
     * before showPaywallContent. setupRecyclerView runs before initObservers because
     * observeCekSuccess uses the lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaywallLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        billingClient = BillingClientFactory.create(this, billingListener)
        intent.extras?.let {
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("articleAudio", ArticleAudio::class.java) else it.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            detailDataIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("detailDataIntent", DetailData::class.java) else it.getParcelable<Parcelable>("detailDataIntent") as? DetailData
            // This reads the same "detailDataIntent" key as detailDataIntent, but as
            // DetailDataInfo. Before TIRAMISU the `as?` cast leaves this field null whenever the
            // stored object is not that type.
            rubricDataIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("detailDataIntent", DetailDataInfo::class.java) else it.getParcelable<Parcelable>("detailDataIntent") as? DetailDataInfo
            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("paymentDataTracker", PaymentDataTracker::class.java) else it.getParcelable<Parcelable>("paymentDataTracker") as? PaymentDataTracker
            signupDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("signupDataTracker", SignUpDataTracker::class.java) else it.getParcelable<Parcelable>("signupDataTracker") as? SignUpDataTracker
            signinDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("signinDataTracker", SignInDataTracker::class.java) else it.getParcelable<Parcelable>("signinDataTracker") as? SignInDataTracker
        }
        initViewModels()
        observeDataStoreFlow()
        setupCancelText()
        setupRecyclerView()
        initObservers()
        observeConnection()
        showPaywallContent(intentType)
        BackPressHandler.register({
            handleBack()
            Logger.d("ada click ga?")
        }, this)

        with(binding) {
            btnLogin.setOnClickListener(this@PaywallLandingActivity)
            btnBack.setOnClickListener(this@PaywallLandingActivity)
            layoutPaywallLanding.btnApply.clickWithDebounce {
                // connectionAvailable starts false, so the no-connection snackbar shows until
                // connectionState has delivered a value.
                observeConnection()
                if (connectionAvailable) {
                    trackEvent(
                        this@PaywallLandingActivity,
                        "subscription_package_viewed",
                        PaymentDataTracker(
                            paymentDataTracker?.screenName ?: "",
                            paymentDataTracker?.articleId,
                            paymentDataTracker?.articleTitle,
                            paymentDataTracker?.articleCategory,
                            paymentDataTracker?.articleTags,
                            paymentDataTracker?.articleType,
                            trackingSource,
                            accessTag,
                            paymentDataTracker?.placement,
                            paymentDataTracker?.articlePosition ?: 0,
                            subscriptionPlan = paymentDataTracker?.subscriptionPlan,
                            subscriptionPrice = paymentDataTracker?.subscriptionPrice,
                            paymentMethod = paymentDataTracker?.paymentMethod,
                            promoCode = paymentDataTracker?.promoCode,
                            pageReferrer = paymentDataTracker?.pageReferrer
                        )
                    )
                    SubscriptionSheet().show(supportFragmentManager, "bottomsheetpaywallfragment")
                } else {
                    with(SnackbarHelper) {
                        this@PaywallLandingActivity.showSnackbar(
                            layoutPaywallLanding.snackbarContent,
                            getString(R.string.tv_no_connection),
                            "error",
                            5000,
                            true,
                            "Tutup"
                        )
                    }
                }
            }
            // This only swaps the teaser for the package list; it does not start a purchase.
            layoutPaywallCustom.btPaywallSubscribe.clickWithDebounce {
                binding.layoutPaywallCustom.root.hideView()
                binding.layoutPaywallLanding.root.showView()
            }
            layoutPaywallLanding.tvTerms.setOnClickListener { openTermsPage(it) }
        }
        Logger.d("Paywall show $intentType")
    }

    /**
     * Clearing the field makes later billingListener callbacks no-ops in onBillingResult.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.let {
            it.endConnection()
            billingClient = null
        }
    }
}
