package id.kompas.app.refactor.presentation.view.paywall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import app.analytics.debug.DebugLogger
import app.paywall2.hide
import app.paywall2.show
import app.payment.PaymentHandler
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import analytics.event.EbookDataModel
import cydalix.DataCydaLixParams
import app.ui.binding.ActivityPaywallLandingBinding
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.BuildConfig
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.presentation.view.BaseActivity2
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class PaywallLandingActivity : BaseActivity2() {


    private var _pendingSku: String = "--"; var pendingSku: String
        get() = _pendingSku
        set(value) { _pendingSku = value }

    private var _selectedPackage: String = "--"; var selectedPackage: String
        get() = _selectedPackage
        set(value) { _selectedPackage = value }

    private var _sourceActivity: String = BuildConfig.APPLICATION_ID + ".articleview.ArticleViewActivity"
    var sourceActivity: String
        get() = _sourceActivity
        set(value) { _sourceActivity = value }

    private var _paymentData: DataCydaLixParams ?= null
    var paymentData: DataCydaLixParams?
        get() = _paymentData
        set(value) { _paymentData = value }

    private var _audioData: ArticleAudio ?= null
    var audioData: ArticleAudio?
        get() = _audioData
        set(value) { _audioData = value }

    private var _articleData: ArticleDataModel ?= null
    var articleData: ArticleDataModel?
        get() = _articleData
        set(value) { _articleData = value }

    private var _subscriptionManager: SubscriptionManagerImpl ?= null
    var subscriptionManager: SubscriptionManagerImpl
        get() { return _subscriptionManager!! }
        set(value) { _subscriptionManager = value }

    private var _selectedSku: String = "-"; var selectedSku: String
        get() = _selectedSku
        set(value) { _selectedSku = value }

    private var _campaignId: String ?= null
    var campaignId: String?
        get() = _campaignId
        set(value) { _campaignId = value }

    var _billingManager: BillingClientManager ?= null
    var billingManager: BillingClientManager?
        get() {return _billingManager}
        set(value) { _billingManager = value }

    var _ebookData: EbookDataModel ?= EbookDataModel()
    var ebookData: EbookDataModel?
        get() {return _ebookData}
        set(value) { _ebookData = value }

    var _docreferrer: String ?= ""
    var docreferrer: String ?
        get() {return _docreferrer}
        set(value) { _docreferrer = value }

    private var authToken: String = ""
    private var userGuid: String = ""
    private var userName: String = ""

    val signInActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            setupBenefits()
        }
    }

    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    private val billingManagerCallback = object : BillingManagerCallback {
        override fun onPurchaseResult(resultCode: Int, purchases: List<Purchase>?) {
            try {
                DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes-1")
                subscriptionManager = SubscriptionManagerImpl(this@PaywallLandingActivity)

                // Ambil viewModel DataStore lebih awal
                val viewModelDataStore = _viewModelDataStore

                when (resultCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        purchases?.let { purchasedList ->
                            val nonRenewing = 2
                            val expired = 5

                            processPurchases(viewModelDataStore, purchasedList, nonRenewing, expired)

                            val admin2Manager = subscriptionManager

                            val status = admin2Manager.subscriptionStatus()
                            if (status != nonRenewing && (status != expired || !isSubscribed)) {
                                DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::success")
                                showMessage(
                                    getString(R.string.purchased_success),
                                    false
                                )

                                Logger.log(
                                    "tracker__ [userRegonPaywall] type:$type, subStat:${subscriptionManager.subscriptionStatus()}, payment:$paymentData"
                                )

                                PaymentHandler.doIntentPayment(
                                    this@PaywallLandingActivity,
                                    typeValue,
                                    subscriptionManager.subscriptionStatus(),
                                    activityLauncher,
                                    audioData,
                                    articleData ?: ArticleDataModel(),
                                    ebookData,
                                    paymentData ?: DataCydaLixParams(),
                                    null,
                                    docreferrer ?: "",
                                    this@PaywallLandingActivity
                                )
                            } else {
                                DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::createPurchase")
                                viewModelPaywall?.submitPurchase(
                                    PurchaseTokenRequest(
                                        productType,
                                        purchasedList[0].packageName,
                                        sku,
                                        purchasedList[0].purchaseToken
                                    )
                                )
                            }
                        }
                    }
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::alreadyOwned")
                        showMessageFromCallback(this@PaywallLandingActivity, "Already subscribed", false)
                    }
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::serviceDisconnected")
                        showMessageFromCallback(this@PaywallLandingActivity, "User canceled", false)
                    }
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::userCanceled")
                    }
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        showMessageFromCallback(this@PaywallLandingActivity, "This product doesn't exist", false)
                    }
                    else -> {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::error")
                        lifecycleScope.launch {
                            checkOwnedPurchases()
                        }
                    }
                }
            } catch (e: Exception) {
                DebugLogger.logError(
                    "PaywallLandingActivity::handlePurchRes::Exception: ${e.message ?: e.javaClass.simpleName}"
                )
            }
        }

        override fun onBillingServiceConnected(connected: Boolean) {}

        override fun onSkuDetailsResponse(skuDetailsList: MutableList<ProductDetails>) {}

    }

    private fun processPurchases(
        viewModelDataStore: DataStoreViewModel,
        purchasedList: List<Purchase>,
        nonRenewing: Int,
        expired: Int
    ) {
        val purchase = purchasedList[0]

        // Simpan purchase ke DataStore
        savePurchase(viewModelDataStore, sku, price, purchase)

        // Validasi transaction
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val isValid = BillingSecurity.verifyValidSignature(
                purchase.originalJson,
                purchase.signature,
                BuildConfig.p1
            )
            if (isValid) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)

                    this@PaywallLandingActivity.lifecycleScope.launch {
                        if (acknowledgePurchaseParams != null) {
                            billingClient?.acknowledgePurchase(
                                acknowledgePurchaseParams.build()
                            ) { _ ->
                                savePurchase(_viewModelDataStore, sku, price, purchase)
                                if (subscriptionManager.subscriptionStatus() != nonRenewing
                                    && (subscriptionManager.subscriptionStatus() != expired || !isSubscribed)
                                ) {
                                    DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::success-2")
                                    showMessage(getString(R.string.purchased_success))
                                    Logger.log(
                                        "tracker__ [userRegonPaywall] type:$type, subStat:${subscriptionManager.subscriptionStatus()}, payment:$paymentData"
                                    )
                                    PaymentHandler.doIntentPayment(
                                        this@PaywallLandingActivity,
                                        typeValue,
                                        subscriptionManager.subscriptionStatus(),
                                        activityLauncher,
                                        audioData,
                                        articleData ?: ArticleDataModel(),
                                        ebookData,
                                        paymentData ?: DataCydaLixParams(),
                                        null,
                                        docreferrer ?: "",
                                        this@PaywallLandingActivity
                                    )
                                } else {
                                    DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::createPurchase-2: $purchase")
                                    _viewModelPaywall.submitPurchase(
                                        PurchaseTokenRequest(
                                            productType,
                                            purchase.packageName,
                                            sku,
                                            purchase.purchaseToken
                                        )
                                    )
                                }
                            }
                        }
                    }
                } else {
                    DebugLogger.logInfo("PaywallLandingActivity::processPurchases::isAcknowledged-true")
                    postAcknowledgePurchases(viewModelDataStore, purchase)
                }
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            DebugLogger.logInfo("PaywallLandingActivity::processPurchases::purchaseState-pending")
            AlertDialogHelper.showAlertDialog(
                this@PaywallLandingActivity,
                "Purchase is Pending",
                "Purchase is pending. Please complete Transaction",
                R.drawable.generic_warning
            )
        } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            this@PaywallLandingActivity.showMessage(
                getString(R.string.purchased_failed),
                false
            )
            DebugLogger.logInfo("PaywallLandingActivity::processPurchases::purchaseState-unspecified")
        }
    }

    private suspend fun checkOwnedPurchases() {
        val client = billingClient ?: return
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs")
        val purchasesResult = client.queryPurchasesAsync(queryPurchasesParams.build())
        val ownedPurchases = purchasesResult.purchasesList
        showMessage(getString(R.string.txt_payment_error_owned), true)
        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::alreadyPurchases: $ownedPurchases")
        Logger.log("Purchased owned $ownedPurchases")
    }

    private val eventCollector = EventsHandler()

    private lateinit var _binding: ActivityPaywallLandingBinding
    private var binding: ActivityPaywallLandingBinding
        get() { return _binding }
        set(value) {  _binding = value }

    private lateinit var _viewModelDataStore: DataStoreViewModel
    private var viewModelDataStore: DataStoreViewModel
        get() {return _viewModelDataStore}
        set(value) {_viewModelDataStore = value}

    private lateinit var _viewModelPaywall: PaywallViewModel
    private var viewModelPaywall: PaywallViewModel
        get() { return _viewModelPaywall }
        set(value) { _viewModelPaywall = value }

    private var _type: String ?= "-"
    var type: String?
        get() { return _type }
        set(value) { _type = value }

    private var _typeValue: String ?= "-"
    var typeValue: String?
        get() { return _typeValue }
        set(value) { _typeValue = value }

    var _isSubscribed = false
    var isSubscribed: Boolean
        get() = _isSubscribed
        set(value) {
            _isSubscribed = value
        }

    var _prices: ArrayList<String?> = ArrayList()
    var prices: ArrayList<String?>
        get() = _prices
        set(value) {
            _prices = value
        }




    fun getDocReferrerFromIntent(intent: Intent?): String? {
        if (intent == null) return ""
        return intent.getStringExtra(Config.DOC_REFERRER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionManager = SubscriptionManagerImpl(this)
        binding = ActivityPaywallLandingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        getIntentData()

        setViewModel()
        handleBackPressed()

        initObserver()
        setListener()

        lifecycleScope.launch {
            delay(2_000)
            setupBillingClient(applicationContext, billingManagerCallback)
            myPaywall()
        }
    }

    private fun getIntentData() {
        val intent = intent
        eventCollector.setup(this@PaywallLandingActivity, intent)
        campaignId = getCampaignIdFromIntent(intent)
        sourceActivity =  getSourceActivity()
        articleData = getArticleData()
            docreferrer = getDocReferrerFromIntent(intent)
        audioData = getAudioData()
        ebookData = getEbookData()
        paymentData = getPaymentData()
    }

    private fun setViewModel() {
        viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]

        viewModelPaywall = ViewModelProvider(
            this,
            PaywallViewModelFactory(DependencyInjectionData.provideRepository())
        )[PaywallViewModel::class.java]
    }

    private fun initObserver() {
        lifecycleScope.launch {
            viewModelPaywall!!.getSubmitPurchase().collect { result ->
                if (result != null) {
                    result.handle(
                        onLoading = {  },
                        onError = {
                            try {
                                lifecycleScope.launch {
                                    showDialogPurchase()
                                }
                            } catch (e: Exception) {}
                        },
                        onEmpty = {  },
                        onSuccess = { data ->
                            val paywall2Manager = subscriptionManager
                            paywall2Manager.saveSubscriptionStatus("paidWeb")
                            paywall2Manager.doIntent(
                                typeValue,
                                paywall2Manager.subscriptionStatus(),
                                activityLauncher,
                                audioData,
                                articleData,
                                ebookData,
                                paymentData,
                                try {
                                    Integer.valueOf(data!!.data.status) == 200 && paywall2Manager.isRegisterPaywall()
                                } catch (e: NumberFormatException) { false }
                            )
                        }
                    )
                }
            }
        }

        lifecycleScope.launch {
            viewModelPaywall!!.getInitMyPaywall().collect { result ->
                result.let {
                    it.handle(
                        onLoading = { startShimmer() },
                        onError = {},
                        onEmpty = { showEmptyState() },
                        onSuccess = { data ->
                            lifecycleScope.launch {
                                if (data?.data?.wording == null)
                                    showEmptyState()
                                else {
                                    wording.launchIn(lifecycleScope)
                                    btnRedeemCode.launchIn(lifecycleScope)
                                    packages.launchIn(lifecycleScope)
                                    benefits.launchIn(lifecycleScope)
                                    err.launchIn(lifecycleScope)
                                    token.launchIn(lifecycleScope)
                                }
                            }
                            stopShimmer()
                        }
                    )
                }
            }
        }

        lifecycleScope.launch {
            viewModelPaywall!!.getCreatePaywall().collect { result ->
                if (result != null) {
                    result.let {
                        it.handle(
                            onLoading = {

                                stopShimmer()
                                binding?.paywall2ShimmerLayout?.startShimmerAnimation()
                            },
                            onError = {
                                shimmer.stopShimmer()
                                stopShimmer()
                            },
                            onEmpty = {
                                shimmer.stopShimmer()
                                stopShimmer()
                            },
                            onSuccess = { data ->
                                lifecycleScope.launch {
                                    wording.launchIn(lifecycleScope)
                                    btnRedeemCode.launchIn(lifecycleScope)
                                    packages.launchIn(lifecycleScope)
                                    benefits.launchIn(lifecycleScope)
                                }
                                shimmer.stopShimmer()
                                stopShimmer()

                            }
                        )
                    }
                } else {
                    shimmer.stopShimmer()
                    stopShimmer()
                }
            }
        }
    }

    private fun setupBenefits() {
        lifecycleScope.launch {
            viewModelPaywall!!.getBenefits().collect { list: List<String> ->
                authToken = "Bearer ${list[0]}"
                userGuid = list[1]
                userName = list[2]
                withContext(Dispatchers.Main) {
                    // No signed-in user: offer the login link
                    if (userGuid.length == 0 || "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d" == userGuid
                        || userGuid == "-" || userGuid == ""
                    ) {
                        _binding.tvLogin.show()
                    } else {
                        _binding.tvLogin.hide()
                    }
                }
                _viewModelPaywall.getAppPaywall()
            }
        }
    }

    private fun myPaywall() {
        lifecycleScope.launch {
            viewModelPaywall?.getAppPaywall()
        }
    }

    private fun handleBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding!!.root.isAttachedToWindow) {
                    if (intent?.getBooleanExtra("fromStartApp", false) == true) {
                        val intent = Intent(this@PaywallLandingActivity, MainActivity::class.java)
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                        startActivity(intent)
                    }
                    finish()

                }
            }
        })
    }

    private fun setListener() {
        binding!!.swipePaywallLanding.setOnRefreshListener {
            viewModelPaywall?.getAppPaywall()
            binding!!.swipePaywallLanding.isRefreshing = false
        }

        binding!!.tvLogin.setOnClickListener {
            showLoginPage()
        }

        binding!!.tvTitle.setOnClickListener { performHapticFeedback(binding!!.root) }
        binding!!.tvDesc.setOnClickListener { performHapticFeedback(binding!!.root) }
        binding!!.btnSubscribe.setOnClickListener { performHapticFeedback(binding!!.root) }
        binding!!.btnRedeemCode.setOnClickListener { performHapticFeedback(binding!!.root) }
    }

    override fun onPause() {
        lifecycleScope.launch { binding?.paywall2ShimmerLayout?.stopShimmerAnimation() }
        super.onPause()
    }




    private fun showLoginPage() {
        if (isFinishing) return
        signInActivityLauncher.launch(
            Intent(Config.LOGIN_ACTIVITY).putExtra("Paywall2Activity", true)
        )
    }

    private fun startShimmer() {
        binding!!.layoutPaywall2Page.visibility = View.VISIBLE
        binding!!.paywall2ShimmerLayout.startShimmerAnimation()
        binding!!.paywall2Empty.visibility = View.GONE
        binding!!.swipePaywallLanding.visibility = View.GONE
    }

    private fun stopShimmer() {
        binding!!.layoutPaywall2Page.visibility = View.VISIBLE
        binding!!.paywall2ShimmerLayout.stopShimmerAnimation()
        binding!!.paywall2ShimmerLayout.visibility = View.GONE
        binding!!.swipePaywallLanding.visibility = View.VISIBLE
        binding!!.paywall2Empty.visibility = View.GONE
    }

    private val btnRedeemCode: Flow<Unit>
        get() = callbackFlow {
            binding!!.btnRedeemCode.setOnClickListener { view: View ->
                val intent = Intent(this@PaywallLandingActivity, RedeemCodeActivity::class.java)
                startActivity(intent)
                view.setTag(this@PaywallLandingActivity)
            }
            awaitClose {
                binding!!.btnRedeemCode.setOnClickListener(null)
            }
        }

    private val wording: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getWordingData().collectLatest { data ->
                if (data != null) {
                    type = data.type
                    binding!!.swipePaywallLanding.visibility = View.VISIBLE
                    binding!!.paywall2ShimmerLayout.stopShimmerAnimation()
                    binding!!.paywall2ShimmerLayout.visibility = View.GONE
                    var urlPrompt: String? = null
                    if (data.content_prompt != null) {
                        urlPrompt = data.content_prompt
                    }
                    binding!!.tvDesc.text = data.content_desc
                    binding!!.tvTitle.text = textAppearance(this@PaywallLandingActivity, data.title)
                    if (data.packages == null) {
                        binding!!.btnSubscribe.hide()
                        binding!!.tvExpired.hide()
                    } else {
                        val status = subscriptionManager.subscriptionStatus()
                        if (status == 0) {
                            if (data.packages!!.isEmpty()) {
                                binding!!.btnSubscribe.setText(R.string.subscription_loading)
                                binding!!.btnSubscribe.setDisabled(true)
                                binding!!.btnSubscribe.setOnClickListener(null)
                            } else {
                                binding!!.btnSubscribe.setText(R.string.you_subcribe)
                                if (urlPrompt != null) {
                                    if (urlPrompt.isEmpty()) {
                                        binding!!.btnSubscribe.setDisabled(false)
                                        binding!!.btnSubscribe.setOnClickListener { view: View? ->
                                            activityLauncher.launch(
                                                Intent(
                                                    this@PaywallLandingActivity,
                                                    Paywall2PackageSelectionActivity::class.java
                                                )
                                                    .putExtras(
                                                        Bundle().apply {
                                                            putString("campaignId", campaignId)
                                                            putString(
                                                                Config.SOURCE_ACTIVITY, sourceActivity
                                                            )
                                                            putParcelable("articleData", articleData)
                                                            putParcelable("audioData", audioData)
                                                            putParcelable("paymentData", paymentData)
                                                            putParcelable("ebookData", ebookData)
                                                            putString(
                                                                Config.DOC_REFERRER, docreferrer
                                                            )
                                                        }
                                                    )
                                            )
                                        }
                                    } else {
                                        binding!!.btnSubscribe.setDisabled(true)
                                        binding!!.btnSubscribe.setOnClickListener(null)
                                    }
                                }
                            }
                        } else if (status == 2) {
                            binding!!.btnSubscribe.hide()
                            binding!!.tvExpired.text =
                                "Kamu berlangganan features ini hingga ${
                                    DateUtil.format(
                                        subscriptionManager.getNonRenewingExpiredTime().toString(),
                                        DateUtil.DMY,
                                        DateUtil.DMY
                                    )
                                }"
                        } else {
                            if (isSubscribed) {
                                binding!!.tvExpired.text =
                                    "Subscription expired. Renew the subscription here"
                                binding!!.btnSubscribe.setText(R.string.renew_subscription)
                                binding!!.btnSubscribe.setBackgroundColorRes(R.color.redpink)
                                var urlPrompt2: String? = null
                                if (data.content_prompt != null) {
                                    urlPrompt2 = data.content_prompt
                                }
                                if (urlPrompt2 != null) {
                                    if (urlPrompt2.isEmpty()) {
                                        binding!!.btnSubscribe.setDisabled(false)
                                        binding!!.btnSubscribe.setOnClickListener { view: View ->
                                            activityLauncher.launch(
                                                Intent(
                                                    this@PaywallLandingActivity,
                                                    Paywall2PackageSelectionActivity::class.java
                                                )
                                                    .putExtras(
                                                        Bundle().apply {
                                                            putParcelable("articleData", articleData)
                                                            putParcelable("audioData", audioData)
                                                            putParcelable("paymentData", paymentData)
                                                            putParcelable("ebookData", ebookData)
                                                        }
                                                    )
                                            )
                                            view.tag = this@PaywallLandingActivity
                                        }
                                    } else {
                                        binding!!.btnSubscribe.setDisabled(true)
                                        binding!!.btnSubscribe.setOnClickListener(null)
                                    }
                                }
                            } else {
                                if (data.packages!!.isEmpty()) {
                                    binding!!.btnSubscribe.setText(R.string.subscription_loading)
                                    binding!!.btnSubscribe.setDisabled(true)
                                    binding!!.btnSubscribe.setOnClickListener(null)
                                } else {
                                    binding!!.btnSubscribe.setText(R.string.you_subcribe)
                                    var urlPrompt3: String? = null
                                    if (data.content_prompt != null) {
                                        urlPrompt3 = data.content_prompt
                                    }
                                    if (urlPrompt3 != null) {
                                        if (urlPrompt3.isEmpty()) {
                                            binding!!.btnSubscribe.setDisabled(false)
                                            binding!!.btnSubscribe.setOnClickListener { view: View? ->
                                                activityLauncher.launch(
                                                    Intent(
                                                        this@PaywallLandingActivity,
                                                        Paywall2PackageSelectionActivity::class.java
                                                    )
                                                        .putExtras(
                                                            Bundle().apply {
                                                                putString(
                                                                    "campaignId", campaignId
                                                                )
                                                                putString(
                                                                    Config.SOURCE_ACTIVITY, sourceActivity
                                                                )
                                                                putParcelable(
                                                                    "articleData", articleData
                                                                )
                                                                putParcelable("audioData", audioData)
                                                                putParcelable("paymentData", paymentData)
                                                                putParcelable("ebookData", ebookData)
                                                                putString(
                                                                    Config.DOC_REFERRER, docreferrer
                                                                )
                                                            }
                                                        )
                                                )
                                            }
                                        } else {
                                            binding!!.btnSubscribe.setDisabled(true)
                                            binding!!.btnSubscribe.setOnClickListener(null)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    trySend(Unit)
                }
            }
            awaitClose { }
        }

    private val packages: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getPackagesData().collectLatest { data ->
                if (data != null) {
                    if (selectedPackage == "--" && data.isNotEmpty()) {
                        selectedPackage = data[0].uuid
                    }
                    sku = ""
                    if (data.isEmpty()) {
                        binding!!.btnSubscribe.setText(R.string.subscription_loading)
                        binding!!.btnSubscribe.setDisabled(true)
                        binding!!.btnSubscribe.setOnClickListener(null)
                    } else {
                        binding!!.btnSubscribe.setText(R.string.you_subcribe)
                        binding!!.btnSubscribe.setDisabled(false)
                        binding!!.btnSubscribe.setOnClickListener {
                            activityLauncher.launch(
                                Intent(
                                    this@PaywallLandingActivity,
                                    Paywall2PackageSelectionActivity::class.java
                                ).putExtras(
                                    Bundle().apply {
                                        putString("campaignId", campaignId)
                                        putString(
                                            Config.SOURCE_ACTIVITY, sourceActivity
                                        )
                                        putParcelable("articleData", articleData)
                                        putParcelable("audioData", audioData)
                                        putParcelable("paymentData", paymentData)
                                        putParcelable("ebookData", ebookData)
                                        putString(
                                            Config.DOC_REFERRER, docreferrer
                                        )
                                    }
                                )
                            )
                            sku = ""
                        }
                    }
                }
            }
            awaitClose {
            }
        }

    private val token: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getToken().collectLatest { token ->
                if (token == null) {
                } else if (token.isEmpty() || token == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                    runOnUiThread { binding!!.tvLogin.show() }
                    viewModelDataStore.savePendingSku(token)
                } else {
                    runOnUiThread { binding!!.tvLogin.hide() }
                    viewModelDataStore.savePendingSku(token)
                }
                trySend(Unit)
            }
            awaitClose { }
        }

    private val err: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getError().collectLatest { error ->
                if (error != null) toast(error)
                trySend(Unit)
                stopShimmer()
            }
            awaitClose { }
        }

    private val benefits: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getBenefitsData().collectLatest { data ->
                if (data != null) {
                    if (data.isEmpty()) {
                        stopShimmer()
                        binding!!.paywall2Empty.show()
                    } else {
                        showDataObj(data as MutableList<BenefitsData>?)
                    }
                }
            }
            awaitClose { }
        }

    private fun showDataObj(data: MutableList<BenefitsData>?) {
        if (data != null) {
            if (data.isNotEmpty() && data[data.size - 1].name != "ButuhBantuan") {
                data.add(
                    BenefitsData(
                        "ButuhBantuan",
                        "Butuh Bantuan?",
                        "https://membership.example/help/",
                        R.drawable.paywall2_ic_butuh_bantuan_2x.toString() + ""
                    )
                )
            }
        }
        if (binding!!.rvPaywall2Tabs.adapter == null) {
            val viewModelPaywall2 = viewModelPaywall
            if (viewModelPaywall2 != null) {
                val ctx = this@PaywallLandingActivity
                binding!!.rvPaywall2Tabs.adapter = Paywall2TabListAdapter(
                        ctx,
                        data as MutableList<BenefitsData?>?,
                        viewModelPaywall2.getBenefitPosition()
                    ) { position: Int, source: MutableList<*>?, pos: Int ->
                        binding!!.viewPagerPaywall2Pages.setCurrentItem(
                            position,
                            true
                        )
                        viewModelPaywall!!.setBenefitPosition(position)
                    }
            }
        } else {
            val adapter = binding!!.rvPaywall2Tabs.adapter
            if (adapter is Paywall2TabListAdapter) adapter.notifyTabSourceChange(
                data as MutableList<BenefitsData?>?
            )
        }
        if (binding!!.viewPagerPaywall2Pages.adapter == null) {
            if (data != null) {
                if (data.isNotEmpty()) {
                    binding!!.viewPagerPaywall2Pages.adapter  = Paywall2PagerListAdapter(data)
                }
            }
        } else {
            val adapter: RecyclerView.Adapter<*>? = binding!!.viewPagerPaywall2Pages.adapter
            (adapter as? Paywall2PagerListAdapter)?.notifyTabSourceChange(data)
        }
    }

    private fun showDialogPurchase() {

        AlertDialog.Builder(this@PaywallLandingActivity)
            .setCancelable(false)
            .setTitle("Gagal Membeli Paket")
            .setMessage("Terjadi gangguan pada sistem kami saat memproses pembelian. Transaksi akan direfund dalam 5x24 jam. Silahkan hubungi Customer Service kami bila kamu memiliki pertanyaan.")
            .setPositiveButton("OK") { _, _ ->
                finish()
            }
            .setIcon(R.drawable.generic_warning)
            .show()
    }

    private fun showMessage(message: String, isError: Boolean = false) {
        showMessageFromCallback(this, message, isError)
    }

    companion object {
        private fun showMessageFromCallback(context: Activity, message: String, state: Boolean) {
            MessageType.showSnackBarFromCallback(context.findViewById(R.id.content), state, message)
        }
    }


}
