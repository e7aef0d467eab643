package id.kompas.app.refactor.presentation.view.paywall

import app.util.finishIfAikoIntent
import app.analytics2.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.asLiveData
import app.storage.entity.ArticleAudio
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import app.subscription.ui2.SubscriptionBenefitAdapter
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.update.AppUpdateManagerFactory as BillingClientFactory
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.crashreport.CrashReporter
import cycle.SubscriptionCheck
import app.ui.binding.ActivityPaywallLandingBinding
import app.clicks.setDebouncedClickListener as setOnDebouncedClickListener
import app.analytics.debug.DebugLogger
import analytics.event.EbookDataModel
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccountViewModel
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import app.image.ImageLoader
import intents.IntentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import paywall.PaywallMapper
import membership.MembershipHandler
import membership.MembershipHandlerImpl
import app.routing.BackPressHelper as BackPressHandler
import navigation.SubscriptionNavigator
import cydalix.DataCydaLixParams
import paywall2.PaywallContent
import app.model2.ArticleDataModel
import app.model2.HandlePurchaseResultModel
import app.model2.ListBenefitModel as PaywallDetailModel
import app.route.BottomSheetPaywallRoute as PackageSelection
import app.subscription.SubscriptionManager
import app.result.ApiResult
import app.result.Outcome
import subscription.isSubscriptionActive
import tracking.TrackerFormatter
import ui.HyperlinkHelper
import ui.PriceButtonFormatter
import app.paywall2.SnackbarHelper
import app.paywall2.ToastUtils
import app.paywall2.applyVisibility
import app.paywall2.gone
import app.paywall2.visible
import app.webview.WebViewHelper
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import app.paywall2.hide
import app.paywall2.show
import app.payment.PaymentHandler
import id.kompas.app.BuildConfig
import id.kompas.app.refactor.presentation.view.BaseActivity2
import id.kompas.app.refactor.presentation.view.BaseActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import app.paywall2.ToastUtils.showLongToast
import app.ui.MessageType

/**
 * Paywall screen: loads the packages, runs the Play Billing purchase and acknowledge, registers
 * the purchase with the backend, then hands off to the next page and forwards child result codes.
 */
class PaywallLandingActivity : PaywallLandingActivityInjector(), View.OnClickListener, MembershipHandler {

    /**
     * Intent extras are read on first access and are null when absent.
     */
    val skuId: String? by lazy { intent.getStringExtra("sku_id") }
    /**
     * The launch type picks the header in setupHeader, the login route in onClick, the back
     * behaviour and result code in handleBackAction, and the onboarding auto-close in
     * observeSubscriptionStatus. It is also handed to finishIfAikoIntent before any child result
     * code is read.
     */
    private val type: String? by lazy { intent.getStringExtra("type") }
    /**
     * Forwarded as docRefferer to openNextPage, with an empty string when absent, and as
     * doc_referrer to the e-paper, book and last-article login intents.
     */
    val docReferrer: String? by lazy { intent.getStringExtra("doc_referrer") }
    /**
     * Only ever compared with "Landing Page TTS"; that value forces the "TTS Page" location in
     * setContentViewBinding, observePaywallDetail and onSubscribeSku.
     */
    val openFrom: String? by lazy { intent.getStringExtra("openFrom") }

    /**
     * refreshMembership, openNextPage, savePurchase and handleBillingResult are passed straight to
     * this instance, so their actual behaviour lives there and not in this class.
     */
    private val helper = MembershipHandlerImpl()
    /**
     * trackEvent forwards to this tracker's logEvent, while this class's logEvent forwards to its
     * trackProductView; every tracker call in the screen goes through one of the two.
     */
    private val analyticsTracker = EventTracker()

    /**
     * These are assigned in createContentView and initViewModels; using them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: ActivityPaywallLandingBinding
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelPaywall: PaywallViewModel
    private lateinit var _viewModelAccount: AccountViewModel
    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var _adapter: SubscriptionBenefitAdapter
    private lateinit var _adapterCustom: SubscriptionBenefitAdapter
    /**
     * Each paywallRouteLive emission is turned into a PurchaseData in observeViewModels, and
     * bindPurchaseData then starts a purchase for that selection at once.
     */
    private val userInteractionViewModel: UserInteractionViewModel by viewModels()
    /**
     * Set once in setContentViewBinding and nulled in onDestroy. initPurchaseData, onSubscribeSku
     * and two observers dereference it with !!, so they must run while the activity is alive; the
     * billing listener, the acknowledge coroutine, processPurchases and checkOwnedPurchases test
     * it for null instead.
     */
    private var billingManagerHolder: BillingClient? = null

    /**
     * The fixed product ids are loaded at start and passed to the package sheet.
     */
    private val skuList = listOf("koidmmekmpsalldig012", "koidmmekmpsalldig001")

    /**
     * Both tracker parcels come from the launch extras and are re-attached to most login intents
     * built in onClick. They stay null when the extra is missing or holds another type.
     */
    private var signupData: DataSignupTrackerParams? = null
    private var signinData: DataSigninTrackerParams? = null

    /**
     * Filled by the setupBenefits collector. refreshMembership gets whatever it holds when a
     * createPurchase result arrives, which is the empty string if the data store has not emitted
     * yet.
     */
    private var token = ""
    /**
     * Also written by the user-data collector; read only in the crash report for a successful
     * acknowledge that came without a Purchase object.
     */
    private var userId = ""
    private var sku = ""
    private var title = ""
    private var userEmail = "-"
    /**
     * Price label of the bound package; it stays "-" until bindPurchaseData, bindPaywallContent or
     * a sheet click sets it. It feeds SubscriptionCheck.formatCycle for every tracker event and is
     * stored with the purchase by savePurchase.
     */
    private var price = "-"
    /**
     * Sent as the product type in PurchaseTokenRequest; 1 until the data store emits.
     */
    private var productType = 1
    private var maxPrice = 0
    /**
     * Location reported in tracker events, set once in setContentViewBinding. getTrackingType
     * compares it with "TTS Page" to decide whether that label replaces the launch type.
     */
    private var paywallLocation = ""
    /**
     * Mirrors the last value from errorState. The apply button reads it, so a purchase sheet only
     * opens after the error LiveData has reported a connection.
     */
    private var isConnected = false
    /**
     * Kept so showPaywallSheet can rebind the cheapest package each time the sheet opens. It stays
     * null when product mapping throws or no products arrived.
     */
    private var paywallContent: PaywallContent? = null
    /**
     * Null until the first successful benefitsData emission. While null, a lost connection shows
     * the overlay and a regained one restarts the user-data collector; bindPackageDetail and
     * applyCancelLink read their texts from it.
     */
    private var paywallDetail: PaywallDetailModel? = null

    /**
     * Every child started through this launcher reports back here: the login screens, the next
     * page opened after a purchase and PaywallKompasActivity. The data-pilihanku extra is read
     * before the type check and becomes an empty string when the result has no data or no such
     * extra.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pilihankuData = result.data?.extras?.getString("data-pilihanku").orEmpty()
            // Result codes are only looked at when finishIfAikoIntent returns false.
            if (!finishIfAikoIntent(type)) {
                // Most codes are passed unchanged to this activity's caller before closing.
                // -2092736775 and 10001 close without setting a result. Any code not listed keeps
                // the paywall open.
                when (result.resultCode) {
                    -2092736775 -> finish()

                    999 -> {
                        setResult(999)
                        finish()
                    }

                    10001 -> finish()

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
                        // The extra is put on this activity's own launch intent, so the returned
                        // data also carries every extra the paywall was started with.
                        setResult(100622, intent.putExtra("data-pilihanku", pilihankuData))
                        finish()
                    }

                    112231 -> {
                        setResult(112231)
                        finish()
                    }

                    270422 -> {
                        setResult(270422)
                        finish()
                    }

                    1000001251 -> {
                        setResult(1000001251)
                        finish()
                    }

                    1000001521 -> {
                        setResult(1000001521)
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

                    else -> Unit
                }
            }
        }

    /**
     * Every billing callback refreshes the account first, then passes the current sku to
     * handlePurchase. After onDestroy clears the client, late callbacks are dropped.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        val billingClient = billingManagerHolder
        // The field is copied once so the same client reaches getPaywallHandled even if onDestroy
        // nulls the field while the callback is running. A null copy drops the callback without
        // any log line.
        if (billingClient != null) {
            DebugLogger.logInfo("PaywallLandingActivity::purchasesUpdated::billingResult: $billingResult")
            handleBillingResult(
                billingResult,
                {
                    refreshAccount()
                    // refreshAccount runs before the view model sees the result, so
                    // membership_status can be re-read while the purchase is handled.
                    // handleBillingResult decides whether this lambda or the snackbar lambda runs.
                    _viewModelPaywall.getPaywallHandled(billingResult, billingClient, purchases, sku)
                },
                { msg -> showSnackbar(msg, true) }
            )
        }
    }

    /**
     * Inflates with the activity's own layoutInflater rather than the parameter. _binding is
     * assigned only here, and every view access in the class goes through it or its binding alias.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        _binding = ActivityPaywallLandingBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * All screen setup happens here in one pass: extras, view models, adapters, observers, header,
     * back handling and click listeners. With no extras at all the parcel fields keep their
     * property defaults, so ebookData stays a new EbookDataModel and paywallLocation stays empty.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        intent?.let { IntentHelper.logExtras(it, "PaywallLandingActivity::Intent") }
        // The client must exist before initPurchaseData, which dereferences it with !!.
        billingManagerHolder = BillingClientFactory.createAppUpdateManager(this, purchasesUpdatedListener)
        val extras = intent.extras
        if (extras != null) {
            val sdkInt = Build.VERSION.SDK_INT
            // API 33 has a typed getParcelable. Older releases use the untyped call plus a safe
            // cast, so a value of the wrong type becomes null instead of throwing.
            audioData = if (sdkInt >= 33) {
                extras.getParcelable("articleAudio", ArticleAudio::class.java)
            } else {
                extras.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }
            // The same "detailDataIntent" key is read as both ArticleDataModel and EbookDataModel.
            // Below API 33 the safe cast leaves the non-matching one null.
            articleData = if (sdkInt >= 33) {
                extras.getParcelable("detailDataIntent", ArticleDataModel::class.java)
            } else {
                extras.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            }
            // When extras exist this replaces the default EbookDataModel, so a launch without the
            // detailDataIntent key leaves ebookData null.
            ebookData = if (sdkInt >= 33) {
                extras.getParcelable("detailDataIntent", EbookDataModel::class.java)
            } else {
                extras.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            }
            // paymentData has to be read before paywallLocation below, which takes its value from
            // this tracker.
            paymentData = if (sdkInt >= 33) {
                extras.getParcelable("paymentDataTracker", DataCydaLixParams::class.java)
            } else {
                extras.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            }
            // Precedence: the TTS landing always reports "TTS Page", then a non-empty location
            // from the incoming tracker, otherwise an empty string.
            paywallLocation = if (openFrom == "Landing Page TTS") {
                "TTS Page"
            } else if (!paymentData?.paywallLocation.isNullOrEmpty()) {
                paymentData?.paywallLocation.orEmpty()
            } else {
                ""
            }
            signupData = if (sdkInt >= 33) {
                extras.getParcelable("signupDataTracker", DataSignupTrackerParams::class.java)
            } else {
                extras.getParcelable<Parcelable>("signupDataTracker") as? DataSignupTrackerParams
            }
            signinData = if (sdkInt >= 33) {
                extras.getParcelable("signinDataTracker", DataSigninTrackerParams::class.java)
            } else {
                extras.getParcelable<Parcelable>("signinDataTracker") as? DataSigninTrackerParams
            }
        }
        // Order matters: view models must exist before anything observes them, and both adapters
        // must be set before the paywall detail observer fills _adapter.
        initViewModels()
        setupBenefits()
        setupRecyclerViews()
        initPurchaseData()
        setupViewModels()
        // myPaywall requests the benefit list; observePaywallDetail, registered just above,
        // receives the answer.
        myPaywall()
        // observeExceptions runs here once and again on every apply tap.
        observeExceptions()
        // setupHeader decides which of the two layouts is visible for the launch type.
        setupHeader(type)
        // System back presses and the back icon both end in handleBackAction, so the result codes
        // for e-paper, book and onboarding are set in one place.
        BackPressHandler.setBackPressAction({ handleBackAction() }, this)
        _binding.tvLogin.setOnClickListener(this)
        _binding.ivBack.setOnClickListener(this)
        // Re-registering the error observer on each tap makes LiveData hand it the current value
        // again, which reruns the overlay logic.
        _binding.layoutPaywallDefault.btnApply.setOnDebouncedClickListener {
            observeExceptions()
            // isConnected stays false until errorState first emits, so taps before that only show
            // the no-connection snackbar.
            if (isConnected) {
                val subscriptionCycle = SubscriptionCheck.formatCycle(price)
                // Built from the incoming payment tracker plus the currently bound package. Fields
                // missing from the tracker stay null, and contentIndex becomes 0 when the tracker
                // is null.
                val trackerData = DataCydaLixParams(
                    paywallLocation = paywallLocation,
                    contentType = paymentData?.contentType,
                    contentTitle = paymentData?.contentTitle,
                    contentCategory = paymentData?.contentCategory,
                    contentTags = paymentData?.contentTags,
                    contentAuthor = paymentData?.contentAuthor,
                    isPremium = subscriptionManager.isPremium(),
                    isExpired = subscriptionManager.isExpired(),
                    contentId = paymentData?.contentId,
                    contentIndex = paymentData?.contentIndex ?: 0,
                    contentSection = paymentData?.contentSection,
                    contentPublishedDate = paymentData?.contentPublishedDate,
                    packageName = title,
                    packageSku = sku,
                    subscriptionCycle = subscriptionCycle
                )
                trackEvent(this, "subscription_package_viewed", trackerData)
                // Unlike showPaywallSheet, this sheet gets the location and the fixed sku list as
                // arguments and no product-click callback, and sku, title and price are not
                // rebound before the event above.
                val paywallSheet = PaywallBottomSheetFragment()
                val arguments = Bundle()
                arguments.putString("paywallLocation", paywallLocation)
                // putStringArrayList needs an ArrayList, so the list is copied into one.
                arguments.putStringArrayList("skuList", ArrayList(skuList))
                paywallSheet.arguments = arguments
                paywallSheet.show(supportFragmentManager, "bottomsheetpaywallfragment")
                DebugLogger.logInfo("PaywallLandingActivity::purchaseClick::data: $trackerData")
            } else {
                showSnackbar(getString(R.string.tv_no_connection), true)
            }
        }
        // The error-state settings button opens the system Wi-Fi settings; the view argument is
        // not read.
        _binding.fragmentErrorState.networkState.btSetting.setOnClickListener { openWifiSettings(it) }
        // The feature layout's subscribe button and its benefit label, set in setupHeader, both
        // open the sheet through showPaywallSheet.
        _binding.layoutPaywallFeature.btPaywallSubscribe.setOnDebouncedClickListener { showPaywallSheet() }
        // Until bindPackageDetail replaces this listener, the terms page opens with the fixed
        // terms title string.
        _binding.layoutPaywallDefault.tvTitleTc.setOnClickListener { openTermsLink(it) }
        // The request-failed view starts hidden; nothing in this class shows it again.
        _binding.fragmentErrorState.requestFailed.root.applyVisibility(false)
        intent?.let { IntentHelper.logExtras(it, "PaywallLanding::Intent") }
    }

    /**
     * Only registers observers. Purchase, product and account data start flowing through them once
     * the view models emit.
     */
    private fun setupViewModels() {
        observeSubscriptionStatus()
        observePaywallDetail()
        observeProductType()
        observeSubscriptionCheck()
        observeViewModels()
        observeProductDetail()
        observeActiveSkus()
        observeAccount()
    }

    /**
     * ViewModelProvider(this) keys instances by class in this activity's store, so they survive
     * recreation, and setViewModel gets the same DataStoreViewModel and PaywallViewModel objects.
     */
    private fun initViewModels() {
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        _viewModelPaywall = ViewModelProvider(this)[PaywallViewModel::class.java]
        _viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
        _viewModelAccount = ViewModelProvider(this)[AccountViewModel::class.java]
    }

    /**
     * Looks only at the membership_status entry. A non-success result there is logged, and
     * isSubscribed keeps its previous value.
     */
    private fun observeAccount() {
        _viewModelAccount.userInfo.observe(this) { map ->
            for ((key, result) in map) {
                if (key == "membership_status") {
                    if (result is ApiResult.ApiSuccess) {
                        // A null isLogin counts as not subscribed. This flag decides, for status
                        // 2, whether a purchase goes to the backend.
                        isSubscribed = (result.value as SubscriptionCheckEntities).isLogin == true
                        continue
                    }
                    Logger.log("accountInformation $result")
                }
            }
            // Loading ends on every emission of the account map, whether or not it held
            // membership_status.
            setLoading(false)
        }
    }

    // getErrorState builds a new LiveData on each call, so the screen keeps the one it observes.
    private val errorState by lazy { _viewModelException.getErrorState() }

    /**
     * removeObservers first keeps exactly one observer however often this runs, since the apply
     * button calls it on every tap.
     */
    fun observeExceptions() {
        errorState.removeObservers(this)
        errorState.observe(this) { connected ->
            isConnected = connected
            Logger.log("Coba cek koneksi $connected")
            // The no-connection overlay is shown only while no paywall detail has loaded; once
            // content is bound, losing the connection keeps it on screen.
            if (!connected && paywallDetail == null) {
                showNoConnection(true)
            } else {
                // Without loaded detail, regaining the connection starts another user-data
                // collector; each call adds one.
                if (paywallDetail == null) setupBenefits()
                showNoConnection(false)
            }
        }
    }

    /**
     * _adapter serves the default layout and is refilled from the API in observePaywallDetail.
     * _adapterCustom serves the feature layout and only ever holds the four fixed strings from
     * getBenefitList.
     */
    private fun setupRecyclerViews() {
        _adapter = SubscriptionBenefitAdapter()
        _adapterCustom = SubscriptionBenefitAdapter()
        _binding.layoutPaywallDefault.rvContent.adapter = _adapter
        _binding.layoutPaywallFeature.rvContent.adapter = _adapterCustom
        _adapterCustom.addBenefits(getBenefitList())
    }

    /**
     * Any non-zero status closes an onboarding paywall without setting a result, so the onboarding
     * result code from handleBackAction is not sent on this path.
     */
    fun observeSubscriptionStatus() {
        subscriptionManager.observeStatus(this) { status ->
            if (status != 0 && type == "Onboarding") {
                finish()
            }
        }
    }

    /**
     * The emitted number becomes productType for the next PurchaseTokenRequest built in
     * handlePurchaseResult or the billing callback.
     */
    fun observeProductType() {
        _viewModelDataStore.getLoginTypeFlow().asLiveData().observe(this) { number ->
            productType = number
        }
    }

    /**
     * Each success replaces the benefit list, binds the package header and the cancel link, and
     * tracks paywall_viewed. A reload after a purchase therefore tracks paywall_viewed again.
     */
    fun observePaywallDetail() {
        _viewModelPaywall.benefitsData.observe(this) { result ->
            Logger.log("repo-- result is.. $result")
            when (result) {
                is ApiResult.ApiLoading -> setLoading(result.isLoading)

                is ApiResult.ApiSuccess -> {
                    // An ApiSuccess whose value is not a PaywallDetailModel throws
                    // ClassCastException here.
                    val detail = result.value as PaywallDetailModel
                    paywallDetail = detail
                    // Clearing first makes a reload replace the list instead of appending to it.
                    _adapter.clearBenefits()
                    _adapter.addBenefits(detail.paywall.content)
                    maxPrice = 50000
                    setLoading(false)
                    // bindPackageDetail sets the plain cancel description, and applyCancelLink
                    // right after replaces it with the hyperlinked version.
                    bindPackageDetail()
                    applyCancelLink()
                    // For the TTS landing the tracker location is forced to "TTS Page", and
                    // tracker params are created when none were passed in.
                    if (openFrom == "Landing Page TTS") {
                        paymentData = paymentData?.copy(paywallLocation = "TTS Page")
                            ?: DataCydaLixParams(paywallLocation = "TTS Page")
                    }
                    // price here is the package bound so far, which is still "-" when products
                    // have not been mapped yet.
                    val subscriptionCycle = SubscriptionCheck.formatCycle(price)
                    val trackerData = DataCydaLixParams(
                        paywallLocation = paymentData?.paywallLocation ?: "",
                        contentType = paymentData?.contentType,
                        contentTitle = paymentData?.contentTitle,
                        contentCategory = paymentData?.contentCategory,
                        contentTags = paymentData?.contentTags,
                        contentAuthor = paymentData?.contentAuthor,
                        isPremium = subscriptionManager.isPremium(),
                        isExpired = subscriptionManager.isExpired(),
                        contentId = paymentData?.contentId,
                        contentIndex = paymentData?.contentIndex ?: 0,
                        contentSection = paymentData?.contentSection,
                        contentPublishedDate = paymentData?.contentPublishedDate,
                        packageName = title,
                        packageSku = sku,
                        subscriptionCycle = subscriptionCycle
                    )
                    applyCancelLink()
                    trackEvent(this, "paywall_viewed", trackerData)
                    setLoading(false)
                    // A deeplink without a sku opens the package sheet. With a sku, the purchase
                    // starts from observeActiveSkus instead.
                    if (type == "paywallDeeplink") {
                        if (skuId.isNullOrEmpty()) {
                            val paywallSheet = PaywallBottomSheetFragment()
                            paywallSheet.show(supportFragmentManager, "bottomsheetpaywallfragment")
                        }
                        // This event carries only location, status flags, content id and index,
                        // the package fields and packageCount = 1, not the content fields the
                        // other events send.
                        val deeplinkCycle = SubscriptionCheck.formatCycle(price)
                        trackEvent(
                            this,
                            "subscription_package_viewed",
                            DataCydaLixParams(
                                paywallLocation = paywallLocation,
                                isPremium = subscriptionManager.isPremium(),
                                isExpired = subscriptionManager.isExpired(),
                                contentId = paymentData?.contentId,
                                contentIndex = paymentData?.contentIndex ?: 0,
                                packageName = title,
                                packageSku = sku,
                                subscriptionCycle = deeplinkCycle,
                                packageCount = 1
                            )
                        )
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    setLoading(false)
                    showSnackbar(getString(R.string.txt_api_failed_connection_timeout), true)
                }

                is ApiResult.ApiFailed -> {
                    setLoading(false)
                    showSnackbar(getString(R.string.txt_api_failed_connection_timeout), true)
                }

                else -> Logger.log("Unknown Error")
            }
        }
    }

    /**
     * A success shows the purchase snackbar and opens the next page with the same arguments as
     * handlePurchaseResult. Loading is not turned off on that branch.
     */
    fun observeSubscriptionCheck() {
        _viewModelPaywall.subscriptionCheckData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiLoading -> setLoading(result.isLoading)

                is ApiResult.ApiSuccess -> {
                    showSnackbar(getString(R.string.purchased_success))
                    Logger.log(
                        "tracker__ [doIntentPaywall], _getIntentType= $type, status=" +
                            subscriptionManager.subscriptionStatus
                    )
                    openNextPage(
                        type = getTrackingType(),
                        status = subscriptionManager.subscriptionStatus,
                        startForResult = activityLauncher,
                        audioData = audioData,
                        articleData = articleData ?: ArticleDataModel(),
                        ebookData = ebookData,
                        dataPayment = paymentData ?: DataCydaLixParams(),
                        docRefferer = docReferrer ?: "",
                        context = this
                    )
                }

                is ApiResult.ApiNetworkFailed, is ApiResult.ApiFailed -> {
                    setLoading(false)
                    showSnackbar(getString(R.string.txt_api_failed_connection_timeout), true)
                }

                else -> {
                    setLoading(false)
                    Logger.log("unknown error")
                }
            }
        }
    }

    fun observeProductDetail() {
        // Each product emission first re-requests the deeplink sku's products, so
        // handleDeeplinkPurchase runs once per emission and not once per launch.
        _viewModelPaywall.productsData.observe(this) { productResult ->
            handleDeeplinkPurchase()
            Logger.log("observeProductDetail::paywallData: ${productResult.paywallData}")
            Logger.log("observeProductDetail::productDetail: ${productResult.productDetail}")
            val details = productResult.productDetail
            if (details is Outcome.Success) {
                // A null or empty product list leaves the price and the current selection
                // untouched.
                if (!details.value.isNullOrEmpty()) {
                    try {
                        // Mapping combines the Play product details with the backend paywall data.
                        // When it throws, only the label falls back to the fixed price;
                        // paywallContent and the bound package keep their previous values.
                        val packages = PaywallMapper.mapToPaywallData(details.value, productResult.paywallData)
                        val content = PaywallContent(isShow = true, newData = packages)
                        paywallContent = content
                        bindPaywallContent(content)
                    } catch (e: Exception) {
                        _binding.layoutPaywallDefault.tvStartFromPrice.text = "IDR 50.000"
                    }
                }
            } else {
                Logger.log("Purchased detail failed")
                _binding.layoutPaywallDefault.tvStartFromPrice.text = "IDR 50.000"
            }
        }
    }

    /**
     * Only deeplinks with a sku use this list. The first entry is treated as the requested
     * package, and with a non-empty list the error toast below is skipped.
     */
    fun observeActiveSkus() {
        _viewModelPaywall.paywallDataListData.observe(this) { listPaywallData ->
            Logger.log("active skus used $listPaywallData")
            // Only a deeplink sku triggers this. The first active package is bound, which starts
            // the purchase at once; with no price its price is an empty string.
            if (!skuId.isNullOrEmpty()) {
                if (listPaywallData.isNotEmpty()) {
                    val firstPackage = listPaywallData.first()
                    bindPurchaseData(
                        PurchaseData(
                            firstPackage.sku,
                            firstPackage.title,
                            firstPackage.formatterPrice.firstOrNull() ?: ""
                        )
                    )
                    return@observe
                }
                // An empty list means the requested sku is not available; the sku is shown in the
                // toast.
                val message = getString(R.string.product_sku_not_found, skuId)
                // Logged as an error and shown as a long toast. The paywall stays open, and this
                // path does not end loading by itself.
                Logger.logError(message)
                this.showLongToast(message)
            }
        }
    }

    /**
     * Four purchase observers are registered here: a sheet selection binds a package,
     * paywallStateData marks the sku as purchased, skuProductsData launches the billing flow,
     * membershipStateData acknowledges, and paymentCheckedData handles the backend answer.
     */
    private fun observeViewModels() {
        userInteractionViewModel.paywallRouteLive.observe(this) { selection ->
            bindPurchaseData(PurchaseData(selection.getSkuId(), selection.getTitleLabel(), selection.getPriceLabel()))
        }

        _viewModelPaywall.paywallStateData.observe(this) { purchaseResult ->
            val result = purchaseResult.checked
            val selectedSku = purchaseResult.sku
            when (result) {
                is Outcome.Success -> {
                    Logger.log("Set purchase success ${result.value}")
                    // A purchase is only marked successful when the result list is empty; sku is
                    // updated only in that case, so a non-empty result keeps the earlier
                    // selection.
                    if ((result.value as List<*>).isEmpty()) {
                        // LiveData calls observers only while this activity is at least started,
                        // so the client cleared in onDestroy is still set when this runs.
                        _viewModelPaywall.setPaywallPurchased(billingManagerHolder!!, selectedSku)
                        sku = selectedSku
                    }
                }

                is Outcome.Error -> Logger.log("Set purchase gagal $result")

                else -> Logger.log("Purchase Unknown")
            }
        }

        // Play shows its purchase UI from here. The outcome arrives later in
        // purchasesUpdatedListener, not in this observer.
        _viewModelPaywall.skuProductsData.observe(this) { result ->
            when (result) {
                is Outcome.Success -> {
                    Logger.log("Set purchase success 1 ${result.value}")
                    billingManagerHolder!!.launchBillingFlow(this, result.value as BillingFlowParams)
                }

                is Outcome.Error -> Logger.log(result.message)

                else -> Logger.log("Purchase Unknown")
            }
        }

        // Play Billing requires purchases to be acknowledged. This observer does that step and
        // passes the acknowledge response to handlePurchaseResult with 1 and 2 as the status
        // values.
        _viewModelPaywall.membershipStateData.observe(this) { purchRes ->
            when (purchRes) {
                is Outcome.Success -> {
                    DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::data: $purchRes")
                    val handleResult = purchRes.value as HandlePurchaseResultModel
                    val billingClient = handleResult.billingClient
                    val acknowledge = handleResult.acknowledge
                    val purchase = handleResult.purchase

                    // Acknowledge params built by the view model are used with the client it
                    // returned. Otherwise params are built from the purchase token, and nothing is
                    // acknowledged when there is no purchase or the client is gone.
                    if (acknowledge != null) {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::acknowledge: $acknowledge")
                        billingClient?.acknowledgePurchase(acknowledge) { billingResult ->
                            handlePurchaseResult(purchase, 1, 2, billingClient, billingResult)
                        }
                    } else {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::acknowledge-2")
                        val acknowledgeBuilder = purchase?.let {
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken)
                        }
                        // The builder is made from the purchase token on the calling thread; the
                        // acknowledge itself is requested from an IO coroutine.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The client is read again inside the coroutine because onDestroy may
                            // have ended and cleared it in the meantime.
                            val client = billingManagerHolder
                            if (acknowledgeBuilder != null && client != null) {
                                client.acknowledgePurchase(acknowledgeBuilder.build()) { billingResult ->
                                    handlePurchaseResult(purchase, 1, 2, client, billingResult)
                                }
                            }
                        }
                    }
                }

                is Outcome.Error -> {
                    DebugLogger.logError("PaywallLandingActivity::handlePurchRes::data: $purchRes")
                    Logger.log("Payment Purchased error ${purchRes.message}")
                }

                is Outcome.Pending -> {
                    // A pending purchase is only logged; it is neither acknowledged nor sent to
                    // the backend.
                    Logger.logError("Payment Purchased pending ${purchRes.value} ")
                }
            }
        }

        _viewModelPaywall.paymentCheckedData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    DebugLogger.logInfo("PaywallLandingActivity::createPurchRes::result: $result")
                    setLoading(false)
                    // Every outcome of createPurchase refreshes membership. Only the isFailed flag
                    // differs, and the paywall data is reloaded afterwards.
                    refreshMembership(token, false, _viewModelDataStore) {
                        _viewModelPaywall.getListBenefits()
                    }
                }

                is ApiResult.ApiFailed -> {
                    DebugLogger.logError("PaywallLandingActivity::createPurchRes::ApiFailed: $result")
                    // The error code is sent to the crash reporter as text, with an empty message
                    // when none came back.
                    CrashReporter.recordError(
                        result.message ?: "",
                        result.code.toString()
                    )
                    setLoading(false)
                    refreshMembership(token, true, _viewModelDataStore) {
                        _viewModelPaywall.getListBenefits()
                    }
                    Logger.log(result.message ?: "Api Failed")
                }

                is ApiResult.ApiNetworkFailed -> {
                    DebugLogger.logError("PaywallLandingActivity::createPurchRes::NetworkFailed: $result")
                    setLoading(false)
                    refreshMembership(token, true, _viewModelDataStore) {
                        _viewModelPaywall.getListBenefits()
                    }
                    Logger.log(result.message ?: "Network Failed")
                }

                else -> {
                    DebugLogger.logError("PaywallLandingActivity::createPurchRes::Unknown: $result")
                    // This branch does not turn loading off, unlike the three above; it still
                    // refreshes membership as a failure.
                    refreshMembership(token, true, _viewModelDataStore) {
                        _viewModelPaywall.getListBenefits()
                    }
                    Logger.log("Unknown Error")
                }
            }
        }
    }

    /**
     * Receives the response of an acknowledge call. The two int parameters are the status values
     * compared in the success branch; both call sites pass 1 and 2.
     */
    private fun handlePurchaseResult(
        purchase: Purchase?,
        SUBS_MEMBER_UPGRADE: Int,
        SUBS_MEMBER_RENEW: Int,
        billingClient: BillingClient,
        billingResult: BillingResult
    ) {
        Logger.log("check response code ${billingResult.responseCode}")
        // Play Billing response codes: -3 timeout, -1 disconnected, 0 ok, 1 canceled,
        // 2 service unavailable, 4 item unavailable, 7 item already owned
        when (billingResult.responseCode) {
            0 -> {
                // The purchase is saved locally on every successful acknowledge, before the status
                // decides between opening the next page and calling createPurchase.
                savePurchase(_viewModelDataStore, sku, price, purchase)
                val status = subscriptionManager.subscriptionStatus
                // Play Billing reported success. With the 1 and 2 passed in from the acknowledge
                // callbacks: status 0 opens the next page; status 1 sends the token to the
                // backend; status 2 sends it only when isSubscribed is true, and otherwise opens
                // the next page.
                if (status != SUBS_MEMBER_UPGRADE && (status != SUBS_MEMBER_RENEW || !isSubscribed)) {
                    DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::success")
                    showSnackbar(getString(R.string.purchased_success))
                    Logger.log(
                        "tracker__ acknowledgePurchases, type: $type, status=" +
                            subscriptionManager.subscriptionStatus + ", dataPayment=" + paymentData
                    )
                    openNextPage(
                        type = getTrackingType(),
                        status = subscriptionManager.subscriptionStatus,
                        startForResult = activityLauncher,
                        audioData = audioData,
                        articleData = articleData ?: ArticleDataModel(),
                        ebookData = ebookData,
                        dataPayment = paymentData ?: DataCydaLixParams(),
                        docRefferer = docReferrer ?: "",
                        context = this
                    )
                    return
                }
                if (purchase != null) {
                    DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::createPurchase: $purchase")
                    // productType stays 1 until the data store emits, and sku is whatever package
                    // was bound last, so both must be set before the acknowledge callback runs.
                    _viewModelPaywall.createPurchase(
                        PurchaseTokenRequest(
                            productType,
                            purchase.packageName,
                            sku,
                            purchase.purchaseToken
                        )
                    )
                    return
                }
                DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::purchase: $purchase")
                // A successful acknowledge without a Purchase object is only reported, with userId
                // from the collected user data and the code "10001"; the user stays on the
                // paywall.
                CrashReporter.recordError("Null purchase $userId", "10001")
            }

            1 -> showSnackbar(getString(R.string.txt_payment_error_service_cancel), true)

            2 -> showSnackbar(getString(R.string.txt_payment_error_service_unavailable), true)

            4 -> showSnackbar(getString(R.string.txt_payment_error_unavailable), true)

            -1 -> showSnackbar(getString(R.string.txt_payment_error_service_disconnected), true)

            // An item already owned is handled like a finished purchase, but without savePurchase
            // or createPurchase.
            7 -> {
                // The coroutine starts on IO but switches to Main at once, so the snackbar and the
                // navigation run on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    // The item is already owned on this account, continue as a finished purchase
                    withContext(Dispatchers.Main) {
                        showSnackbar(getString(R.string.purchased_success))
                        openNextPage(
                            type = getTrackingType(),
                            status = subscriptionManager.subscriptionStatus,
                            startForResult = activityLauncher,
                            audioData = audioData,
                            articleData = articleData ?: ArticleDataModel(),
                            ebookData = ebookData,
                            dataPayment = paymentData ?: DataCydaLixParams(),
                            docRefferer = docReferrer ?: "",
                            context = this@PaywallLandingActivity
                        )
                    }
                }
            }

            -3 -> showSnackbar(getString(R.string.txt_payment_error_service_timeout), true)

            else -> showSnackbar(getString(R.string.txt_payment_error_error), true)
        }
    }

    /**
     * sku, title and price must be set before onSubscribeSku, because its tracker event reads
     * them.
     */
    fun bindPurchaseData(data: PurchaseData) {
        Logger.log("Purchase product: $data")
        sku = data.sku
        title = data.title
        price = data.price
        // onSubscribeSku starts the purchase for this sku at once; there is no confirmation step
        // in between.
        onSubscribeSku(data.sku)
    }

    private fun setLoading(isLoading: Boolean) {
        // While loading, content is hidden and the apply button is disabled, so a purchase can't
        // be started twice.
        _binding.containerRoot.applyVisibility(!isLoading)
        _binding.shimmer.toggleShimmer(isLoading)
        _binding.layoutPaywallDefault.btnApply.isEnabled = !isLoading
    }

    /**
     * The paywall and subscription layouts are mutually exclusive; true shows the paywall layout.
     */
    fun setBenefitVisibility(show: Boolean) {
        _binding.layoutPaywallFeature.root.applyVisibility(show)
        _binding.layoutPaywallDefault.root.applyVisibility(!show)
    }

    /**
     * Both the error container and its network child are toggled together, so neither is left
     * visible on its own.
     */
    fun showNoConnection(show: Boolean) {
        _binding.fragmentErrorState.root.applyVisibility(show)
        _binding.fragmentErrorState.networkState.root.applyVisibility(show)
    }

    /**
     * Uses the content's cheapestProduct as the selection and shows its label on both layouts; the
     * feature button gets the same label plus a fixed suffix.
     */
    fun bindPaywallContent(paywallContent: PaywallContent) {
        val selectedPackage = paywallContent.cheapestProduct
        val priceText: String
        if (selectedPackage != null) {
            // getTitleAndPrice returns a pair; only its first element, the label, is used below.
            val priceLabels = selectedPackage.getTitleAndPrice()
            sku = selectedPackage.sku
            title = selectedPackage.title
            // prices must not be empty: first() throws NoSuchElementException.
            price = selectedPackage.formatterPrice.first()
            priceText = priceLabels.first
        } else {
            // Without a selected package only the label falls back; the previous sku, title and
            // price stay.
            priceText = "IDR 50.000"
        }

        _binding.layoutPaywallDefault.tvStartFromPrice.text = priceText

        with(PriceButtonFormatter) {
            _binding.layoutPaywallFeature.btPaywallSubscribe.setPriceText(
                this@PaywallLandingActivity,
                R.string.txt_paywall_button_price_title_v2,
                priceText,
                "/bulan"
            )
        }
    }

    /**
     * Errors use the error style and length 5000, successes the success style and length 0; both
     * carry the OK action.
     */
    fun showSnackbar(message: String, isError: Boolean = false) {
        with(SnackbarHelper) {
            show(
                context = this@PaywallLandingActivity,
                v = _binding.snackbarContent,
                message = message,
                type = if (isError) "error" else "success",
                length = if (isError) 5000 else 0,
                action = true,
                actionText = getString(R.string.bt_oke)
            )
        }
    }

    fun setupBenefits() {
        // The collector keeps token, email and userId current until lifecycleScope is cancelled.
        // token is sent with membership refreshes.
        lifecycleScope.launch {
            _viewModelDataStore.userDataFlow.collect { userData ->
                token = userData.accessToken
                userEmail = userData.email
                userId = userData.userId
            }
        }
    }

    /**
     * The result intent built here is empty, so callers get only the code. For the audio and video
     * types, setupHeader shows the feature layout and hides the default one, so a second back
     * press finishes.
     */
    private fun handleBackAction() {
        val intent = Intent()
        when (type) {
            "audio_detail", "audio_rubric", "from_last_video", "audioPlaylist", "listenAudio" -> {
                // Here back first returns from the subscription layout to the header view and only
                // closes when that layout is hidden.
                if (_binding.layoutPaywallDefault.root.isShown) {
                    setupHeader(type)
                } else {
                    finish()
                }
            }

            "readEpaper", "book" -> {
                if (_binding.layoutPaywallDefault.root.isShown) {
                    setupHeader(type)
                } else {
                    // readEpaper and book return different result codes to the caller.
                    val resultCode = if (type == "readEpaper") 10002 else 1411221446
                    setResult(resultCode, intent)
                    finish()
                }
            }

            "Onboarding" -> {
                setResult(712221549, intent)
                finish()
            }

            else -> finish()
        }
    }

    /**
     * Opens the sheet without arguments, then rebinds the cheapest package and tracks
     * subscription_package_viewed for that package.
     */
    fun showPaywallSheet() {
        val paywallSheet = PaywallBottomSheetFragment()
        paywallSheet.show(supportFragmentManager, "bottomsheetpaywallfragment")
        // Tapping a package in the sheet only records the selection; it doesn't start a purchase.
        paywallSheet.setProductClickCallback(object : PaywallBottomSheetFragment.ProductClickCallback {
            override fun onProductClick(data: PackageSelection) {
                sku = data.getSkuId()
                title = data.getTitleLabel()
                price = data.getPriceLabel()
                DebugLogger.logInfo("PaywallLandingActivity::onPackageClicked::data: $data")
            }
        })
        // Rebinding overwrites sku, title and price with the content's selected package before the
        // event below reads them.
        paywallContent?.let { bindPaywallContent(it) }

        val subscriptionCycle = SubscriptionCheck.formatCycle(price)

        val data = DataCydaLixParams(
            paywallLocation = paywallLocation,
            contentType = paymentData?.contentType,
            contentTitle = paymentData?.contentTitle,
            contentCategory = paymentData?.contentCategory,
            contentTags = paymentData?.contentTags,
            contentAuthor = paymentData?.contentAuthor,
            isPremium = subscriptionManager.isPremium(),
            isExpired = subscriptionManager.isExpired(),
            contentId = paymentData?.contentId,
            contentIndex = paymentData?.contentIndex ?: 0,
            contentSection = paymentData?.contentSection,
            contentPublishedDate = paymentData?.contentPublishedDate,
            packageName = title,
            packageSku = sku,
            subscriptionCycle = subscriptionCycle
        )

        trackEvent(
            this,
            "subscription_package_viewed",
            data
        )
    }

    // --------------------
    // Menus and clicks
    // --------------------

    override fun onClick(view: View?) {
        // Clicks are matched against the bound views themselves.
        when (view) {
            // Every login is launched through activityLauncher, so its result code goes through
            // the forwarding table at the top of the class.
            _binding.tvLogin -> {
                when (type) {
                    "audio_detail", "audio_rubric", "listenAudio" -> {
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                            .putExtra("type", type)
                            .putExtra("detailDataIntent", articleData)
                            .putExtra("articleAudio", audioData)
                        activityLauncher.launch(
                            IntentHelper.putTracker(
                                IntentHelper.putTracker(loginIntent, "signupDataTracker", signupData),
                                "signinDataTracker",
                                signinData
                            )
                        )
                    }

                    "fromAiko" -> {
                        // This route attaches the article parcel but no audio parcel, unlike the
                        // audio types above.
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                            .putExtra("type", type)
                            .putExtra("detailDataIntent", articleData)
                        activityLauncher.launch(
                            IntentHelper.putTracker(
                                IntentHelper.putTracker(loginIntent, "signupDataTracker", signupData),
                                "signinDataTracker",
                                signinData
                            )
                        )
                    }

                    "readEpaper" -> {
                        // E-paper and book logins are sent on with their own "WithoutSubs" types
                        // and the document referrer.
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                            .putExtra("type", "readEpaperWithoutSubs")
                            .putExtra("doc_referrer", docReferrer)
                        val trackedIntent = IntentHelper.putTracker(
                            IntentHelper.putTracker(loginIntent, "signupDataTracker", signupData),
                            "signinDataTracker",
                            signinData
                        )
                        activityLauncher.launch(trackedIntent)
                    }

                    "book" -> {
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                            .putExtra("type", "readEbookWithoutSubs")
                            .putExtra("detailDataIntent", ebookData)
                            .putExtra("doc_referrer", docReferrer)
                        val trackedIntent = IntentHelper.putTracker(
                            IntentHelper.putTracker(loginIntent, "signupDataTracker", signupData),
                            "signinDataTracker",
                            signinData
                        )
                        activityLauncher.launch(trackedIntent)
                    }

                    "from_last_article" -> {
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                            .putExtra("type", "from_last_article")
                            .putExtra("detailDataIntent", articleData)
                            .putExtra("doc_referrer", docReferrer)
                        activityLauncher.launch(
                            IntentHelper.putTracker(
                                IntentHelper.putTracker(loginIntent, "signupDataTracker", signupData),
                                "signinDataTracker",
                                signinData
                            )
                        )
                    }

                    "Subscription Banner Between Articles" -> {
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                        loginIntent.putExtra("type", "Subscription Banner Between Articles")
                        // Only the sign-in tracker is attached in this branch; no sign-up tracker
                        // goes with this login.
                        IntentHelper.putTracker(loginIntent, "signinDataTracker", signinData)
                        activityLauncher.launch(loginIntent)
                    }

                    else -> {
                        // Any other type logs in as onboarding with a newly built sign-up tracker;
                        // the incoming signupData is not used.
                        val loginIntent = Intent(this, LoginActivityV2::class.java)
                            .putExtra("type", "Onboarding")
                        // The location is formatted from "onboarding", and the premium and expired
                        // flags are read at the moment of the click.
                        val signup = DataSignupTrackerParams(
                            subsLocation = TrackerFormatter.formatLocation("onboarding"),
                            isPremium = subscriptionManager.isPremium(),
                            isExpired = subscriptionManager.isExpired()
                        )
                        activityLauncher.launch(
                            IntentHelper.putTracker(
                                IntentHelper.putTracker(loginIntent, "signupDataTracker", signup),
                                "signinDataTracker",
                                signinData
                            )
                        )
                    }
                }
            }

            _binding.ivBack -> handleBackAction()
        }
    }

    /**
     * The same string resource is used as the link and as the page title; the clicked view is not
     * read.
     */
    private fun openSubscriptionLink(view: View) {
        WebViewHelper.openInWebView(
            this,
            getString(R.string.link_google_play_subscription),
            getString(R.string.link_google_play_subscription)
        )
    }

    /**
     * Called from the listener bindPackageDetail installs, so the title comes from the detail
     * captured when that listener was set.
     */
    private fun openPaywallTerms(detailData: PaywallDetailModel.Paywall?) {
        val url = getString(R.string.link_syarat_dan_ketentuan)
        val title = detailData?.terms?.title ?: ""
        // An empty title is used when the detail has no terms title.
        WebViewHelper.openInWebView(this, url, title)
    }

    private fun openTermsLink(view: View) {
        WebViewHelper.openInWebView(
            this,
            getString(R.string.link_syarat_dan_ketentuan),
            getString(R.string.txt_syarat_dan_ketentuan)
        )
    }

    private fun openWifiSettings(view: View) {
        val settingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(settingsIntent)
    }

    // --------------------
    // Lifecycle
    // --------------------
    override fun onDestroy() {
        super.onDestroy()
        // Ending and clearing the client makes the purchase listener and the acknowledge coroutine
        // skip late callbacks.
        billingManagerHolder?.let {
            it.endConnection()
            billingManagerHolder = null
        }
    }

    /**
     * The lambda receives a String from the helper; every caller here ignores it and reloads the
     * benefit list.
     */
    override fun refreshMembership(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        helper.refreshMembership(token, isFailed, dataStoreVm, getMembership)
    }

    /**
     * Callers here leave out isAuthFlow, so they get the interface's default for it.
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
    ) {
        helper.openNextPage(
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
     * purchaseValue receives the price label string held in price, not a numeric amount.
     */
    override fun savePurchase(
        dataStoreVm: DataStoreViewModel,
        sku: String,
        purchaseValue: String,
        purchase: Purchase?
    ) {
        helper.savePurchase(dataStoreVm, sku, purchaseValue, purchase)
    }

    override fun trackEvent(context: Context, eventName: String, data: DataCydaLixParams) {
        analyticsTracker.logEvent(context, eventName, data)
    }

    override fun logEvent(eventName: String, data: DataCydaLixParams) {
        analyticsTracker.trackProductView(eventName, data)
    }

    /**
     * Chooses whether the success or the error lambda runs for a billing result.
     * purchasesUpdatedListener is its only caller in this class.
     */
    override fun handleBillingResult(
        billingResult: BillingResult,
        success: () -> Unit,
        error: (String) -> Unit
    ) {
        helper.handleBillingResult(billingResult, success, error)
    }

    /**
     * Package selection passed to bindPurchaseData. price is the display label, as returned by
     * formatterPrice or getPriceLabel.
     */
    data class PurchaseData(
        val sku: String,
        val title: String,
        val price: String
    )

    companion object {
        /**
         * subscriptionStatus is read when start is called. The paywall is opened with
         * startActivity, so its result codes don't come back to this caller.
         */
        fun start(
            activity: Activity,
            from: String = "subsFromAkun",
            isSubscribeValue: Boolean = false,
            isUsedAccount: Boolean = false,
            subscriptionStatus: Int = KompasApp.subscriptionManager().subscriptionStatus,
            dataPayment: DataCydaLixParams? = null
        ) {
            // A subscribe request while the subscription is not active goes to the subscription
            // screen, and the paywall isn't opened.
            if (isSubscribeValue && !isSubscriptionActive(subscriptionStatus)) {
                with(SubscriptionNavigator) {
                    activity.openSubscription(isUsedAccount, from)
                }
                return
            }
            // Only the type and, when given, the payment tracker are put on the intent, so sku_id,
            // openFrom and the content parcels are absent and read as null.
            val intent = Intent(activity, PaywallLandingActivity::class.java)
            intent.putExtra("type", from)
            if (dataPayment != null) {
                IntentHelper.putTracker(intent, "paymentDataTracker", dataPayment)
            }
            activity.startActivity(intent)
        }
    }

    // --------------------
    // Helpers
    // --------------------

    fun getBenefitList(): List<String> = listOf(
        "Akses seluruh konten Warta.example web dan aplikasi",
        "ePaper hingga 30 edisi terakhir",
        "Artikel Riset dan Opini eksklusif dari para ahli",
        "Buku digital tiap bulannya di aplikasi"
    )

    fun refreshAccount() {
        // The account is refreshed only for users who are neither premium nor expired.
        if (!subscriptionManager.isPremium() && !subscriptionManager.isExpired()) {
            _viewModelAccount.getAccountInformation()
        }
    }

    /**
     * Runs on every product emission. For a deeplink with a sku it asks for that single product;
     * for any other launch it does nothing.
     */
    fun handleDeeplinkPurchase() {
        if (type == "paywallDeeplink" && !skuId.isNullOrEmpty()) {
            val billingClient = billingManagerHolder
            // Active skus are loaded only for the deeplink sku; without a billing client the user
            // just gets a toast.
            if (billingClient != null) {
                // skuId!! cannot fail here because the check above rejects null and empty values,
                // and the lazy value does not change.
                _viewModelPaywall.getSkuProducts(billingClient, listOf(skuId!!))
                return
            }
            this.showLongToast(getString(R.string.error_billing_client_is_null))
        }
    }

    /**
     * Types with a header show the feature layout. Any other type, including null, shows the
     * default layout with the API benefit list.
     */
    fun setupHeader(activityType: String?) {
        when (activityType) {
            "audio_detail", "audio_rubric", "audioPlaylist", "listenAudio" -> applyHeader(
                R.drawable.iv_paywall_tetopi,
                R.string.title_paywall_tetopi,
                R.string.sub_paywall_tetopi
            )

            "fromAiko" -> applyHeader(
                R.drawable.ic_paywall_aiko,
                R.string.title_paywall_aiko,
                R.string.sub_paywall_aiko
            )

            "readEpaper" -> applyHeader(
                R.drawable.iv_epaper_paywall,
                R.string.title_paywall_epaper,
                R.string.sub_paywall_epaper
            )

            "from_last_video" -> applyHeader(
                R.drawable.iv_paywall_video,
                R.string.title_paywall_video,
                R.string.sub_paywall_video
            )

            "book" -> applyHeader(
                R.drawable.ic_book_paywall,
                R.string.title_paywall_book,
                R.string.sub_paywall_book
            )

            else -> setBenefitVisibility(false)
        }
        // Setting the listener on each call replaces the previous one, so repeated back presses
        // don't stack listeners.
        _binding.layoutPaywallFeature.tvPaywallBenefit.setOnDebouncedClickListener { showPaywallSheet() }
    }

    fun applyCancelLink() {
        // Context.getColor(Int) exists from API 23, so older devices get no cancel hyperlink.
        if (Build.VERSION.SDK_INT >= 23) {
            // Null before the paywall detail loads; the hyperlink helper then gets a null text.
            val cancelText = paywallDetail?.paywall?.unsubscribe?.description
            val linkText = getString(R.string.title_cancel_link)
            val linkColor = getColor(R.color.bahama_blue_v5)
            with(HyperlinkHelper) {
                _binding.layoutPaywallDefault.tvContentCancel.setHyperlink(
                    text = cancelText,
                    linkText = linkText,
                    isBold = false,
                    isUnderline = true,
                    linkColor = linkColor,
                    onClick = View.OnClickListener { openSubscriptionLink(it) }
                )
            }
        }
    }

    /**
     * Reads every field through safe calls, so it binds empty or null text when paywallDetail is
     * null.
     */
    fun bindPackageDetail() {
        val detail = paywallDetail?.paywall
        // The URL is an empty string when no image is set, and the placeholder drawable is passed
        // for that case.
        ImageLoader.loadImageWithOptions(
            this,
            detail?.image ?: "",
            _binding.layoutPaywallDefault.ivThumbnail,
            "FIT_CENTER",
            null,
            R.drawable.ic_placeholder_box,
            true
        )
        // The title falls back to an empty string, while the subtitle and cancel texts may be set
        // to null, which a TextView shows as empty.
        _binding.layoutPaywallDefault.tvTitle.text = detail?.title ?: ""
        // Each sentence starts a new line, e.g. "A. B." becomes "A.\nB.".
        _binding.layoutPaywallDefault.tvSubtitle.text = detail?.description?.replace(". ", ".\n")
        _binding.layoutPaywallDefault.tvTitleCancel.text = detail?.unsubscribe?.title
        _binding.layoutPaywallDefault.tvContentCancel.text = detail?.unsubscribe?.description
        // This replaces the terms listener set in onContentViewCreated, so the page title now
        // comes from the loaded detail.
        _binding.layoutPaywallDefault.tvTitleTc.setOnClickListener { openPaywallTerms(detail) }
    }

    /**
     * The int parameters are resource ids: one drawable and two strings.
     */
    private fun applyHeader(icon: Int, title: Int, subtitle: Int) {
        _binding.layoutPaywallFeature.apply {
            this.ivPaywall.setImageResource(icon)
            this.tvTitlePaywall.setText(getString(title))
            this.tvSubPaywall.setText(getString(subtitle))
            this.tvSubPaywall.visible()
        }

        // A header type hides the static benefit list and shows the paywall layout.
        _binding.layoutPaywallFeature.rvContent.gone()
        setBenefitVisibility(true)
    }

    fun initPurchaseData() {
        if (type == "paywallDeeplink" && !skuId.isNullOrEmpty()) {
            // A deeplink with a sku stays in loading until the paywall detail or account data
            // arrives.
            setLoading(true)
        }
        // Products are always loaded for the fixed skuList; the billing client must already be
        // created.
        _viewModelPaywall.getProducts(billingManagerHolder!!, skuList)
    }

    fun getTrackingType(): String {
        // The TTS landing reports "TTS Page" as the type; otherwise the intent type, or an empty
        // string.
        return if (paywallLocation == "TTS Page")
            "TTS Page"
        else
            type ?: ""
    }

    /**
     * Called only from bindPurchaseData, so value always equals the sku just stored.
     */
    fun onSubscribeSku(value: String) {
        // The purchase starts before tracking. paymentData is only copied, never created here, and
        // the event reads the paywallLocation field.
        _viewModelPaywall.getPaymentChecked(billingManagerHolder!!, value)
        if (openFrom == "Landing Page TTS") {
            paymentData = paymentData?.copy(paywallLocation = "TTS Page")
        }
        val subscriptionCycle = SubscriptionCheck.formatCycle(price)
        val data = DataCydaLixParams(
            paywallLocation = paywallLocation,
            contentType = paymentData?.contentType,
            contentTitle = paymentData?.contentTitle,
            contentCategory = paymentData?.contentCategory,
            contentTags = paymentData?.contentTags,
            contentAuthor = paymentData?.contentAuthor,
            isPremium = subscriptionManager.isPremium(),
            isExpired = subscriptionManager.isExpired(),
            contentId = paymentData?.contentId,
            contentIndex = paymentData?.contentIndex ?: 0,
            contentSection = paymentData?.contentSection,
            contentPublishedDate = paymentData?.contentPublishedDate,
            packageName = title,
            packageSku = sku,
            subscriptionCycle = subscriptionCycle
        )
        // The click is tracked once as subscribe_button_clicked and also logged as
        // subscription_package_viewed.
        trackEvent(this, "subscribe_button_clicked", data)
        logEvent("subscription_package_viewed", data)
    }

    /**
     * Fetched from KompasApp on every call rather than cached.
     */



    private var _pendingSku: String = "--"; var pendingSku: String
        get() = _pendingSku
        set(value) { _pendingSku = value }

    /**
     * "--" means no package chosen yet. The packages flow replaces it with the first package's
     * uuid, and later emissions keep that choice.
     */
    private var _selectedPackage: String = "--"; var selectedPackage: String
        get() = _selectedPackage
        set(value) { _selectedPackage = value }

    /**
     * Defaults to an activity class name under the application id. getIntentData replaces it, and
     * the value is passed to PaywallKompasActivity under Config.SOURCE_ACTIVITY.
     */
    private var _sourceActivity: String = BuildConfig.APPLICATION_ID + ".articleview.ArticleViewActivity"
    var sourceActivity: String
        get() = _sourceActivity
        set(value) { _sourceActivity = value }

    /**
     * Backing field for paymentData, which the tracker builders read and which onSubscribeSku and
     * observePaywallDetail replace with copies.
     */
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

    /**
     * A getter, so isPremium, isExpired and subscriptionStatus are taken fresh at each use, and
     * two reads in one method may differ.
     */
    val subscriptionManager: SubscriptionManager
        get() = KompasApp.subscriptionManager()

    private var _selectedSku: String = "-"; var selectedSku: String
        get() = _selectedSku
        set(value) { _selectedSku = value }

    /**
     * Set by getIntentData and forwarded to PaywallKompasActivity; null when not set.
     */
    private var _campaignId: String ?= null
    var campaignId: String?
        get() = _campaignId
        set(value) { _campaignId = value }

    var _billingManager: BillingClient ?= null
    var billingManager: BillingClient?
        get() {return _billingManager}
        set(value) { _billingManager = value }

    /**
     * Starts as a new EbookDataModel rather than null; setContentViewBinding or getIntentData may
     * replace it with null.
     */
    var _ebookData: EbookDataModel ?= EbookDataModel()
    var ebookData: EbookDataModel?
        get() {return _ebookData}
        set(value) { _ebookData = value }

    /**
     * Separate from docReferrer: this value is set by getIntentData under Config.DOC_REFERRER and
     * is used by the billing callback paths and the PaywallKompasActivity extras.
     */
    var _docreferrer: String ?= ""
    var docreferrer: String ?
        get() {return _docreferrer}
        set(value) { _docreferrer = value }

    /**
     * Filled by setupLoginState from the subscribed flow; authToken gets a Bearer prefix.
     */
    private var authToken: String = ""
    private var userGuid: String = ""
    private var userName: String = ""

    /**
     * Used only by showLoginPage. RESULT_OK starts the login-state collector again; any other
     * result is ignored.
     */
    val signInActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            setupLoginState()
        }
    }


    /**
     * Handles Play purchase results by response code. Any exception thrown inside, such as an
     * index error from an empty purchase list, is caught and logged, and the screen stays as it
     * was.
     */
    private val billingManagerCallback = object : BillingManagerCallback {
        override fun onPurchaseResult(resultCode: Int, purchases: List<Purchase>?) {
            try {
                DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes-1")

                // Ambil viewModel DataStore lebih awal
                val viewModelDataStore = _viewModelDataStore

                when (resultCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        purchases?.let { purchasedList ->
                            val nonRenewing = 2
                            val expired = 5

                            // processPurchases runs first and may acknowledge, which repeats the
                            // same status decision inside its acknowledge callback.
                            processPurchases(viewModelDataStore, purchasedList, nonRenewing, expired)

                            val admin2Manager = subscriptionManager

                            val status = admin2Manager.subscriptionStatus
                            if (status != nonRenewing && (status != expired || !isSubscribed)) {
                                DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::success")
                                showMessage(
                                    getString(R.string.purchased_success),
                                    false
                                )

                                Logger.log(
                                    "tracker__ [userRegonPaywall] type:$paywallType, subStat:${subscriptionManager.subscriptionStatus}, payment:$paymentData"
                                )

                                // typeValue keeps "-" unless assigned, so openNextPage gets "-" as
                                // the type from this path.
                                openNextPage(
                                    typeValue.orEmpty(),
                                    subscriptionManager.subscriptionStatus,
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
                                // Only the first purchase in the list is sent to the backend,
                                // together with the sku field as bound at this moment.
                                viewModelPaywall?.createPurchase(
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
                    // A user cancel is only logged; no message is shown.
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::userCanceled")
                    }
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        showMessageFromCallback(this@PaywallLandingActivity, "This product doesn't exist", false)
                    }
                    else -> {
                        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::error")
                        // Any other code checks owned subscriptions, which always ends with the
                        // owned-purchase error message.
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

    /**
     * Works on the first purchase only. It is saved before any check, validated with
     * BuildConfig.p1 once purchased, and acknowledged only when the signature is valid and it is
     * not yet acknowledged; an invalid signature stops after the save.
     */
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
                            // If onDestroy has cleared the client, the safe call skips
                            // acknowledging and the callback never runs.
                            billingManagerHolder?.acknowledgePurchase(
                                acknowledgePurchaseParams.build()
                            ) { _ ->
                                savePurchase(_viewModelDataStore, sku, price, purchase)
                                if (subscriptionManager.subscriptionStatus != nonRenewing
                                    && (subscriptionManager.subscriptionStatus != expired || !isSubscribed)
                                ) {
                                    DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::success-2")
                                    showMessage(getString(R.string.purchased_success))
                                    Logger.log(
                                        "tracker__ [userRegonPaywall] type:$paywallType, subStat:${subscriptionManager.subscriptionStatus}, payment:$paymentData"
                                    )
                                    openNextPage(
                                        typeValue.orEmpty(),
                                        subscriptionManager.subscriptionStatus,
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
                                    _viewModelPaywall.createPurchase(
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
                    // An already acknowledged purchase is saved a second time and nothing else
                    // happens.
                    DebugLogger.logInfo("PaywallLandingActivity::processPurchases::isAcknowledged-true")
                    savePurchase(viewModelDataStore, sku, price, purchase)
                }
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            DebugLogger.logInfo("PaywallLandingActivity::processPurchases::purchaseState-pending")
            // A pending purchase only gets a dialog; it is neither acknowledged nor sent.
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

    /**
     * Queries owned subscriptions through the suspend queryPurchasesAsync. Whatever the query
     * returns, the owned-purchase error message is shown and the list is only logged.
     */
    private suspend fun checkOwnedPurchases() {
        val client = billingManagerHolder ?: return
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs")
        val purchasesResult = client.queryPurchasesAsync(queryPurchasesParams.build())
        val ownedPurchases = purchasesResult.purchasesList
        showMessage(getString(R.string.txt_payment_error_owned), true)
        DebugLogger.logInfo("PaywallLandingActivity::handlePurchRes::alreadyPurchases: $ownedPurchases")
        Logger.log("Purchased owned $ownedPurchases")
    }

    /**
     * getIntentData calls setup on this collector before any of its getters.
     */
    private val eventCollector = EventsHandler()

    /**
     * Alias over _binding for the second group of members; reading it before createContentView
     * throws just like _binding.
     */
    private var binding: ActivityPaywallLandingBinding
        get() { return _binding }
        set(value) {  _binding = value }

    private var viewModelDataStore: DataStoreViewModel
        get() {return _viewModelDataStore}
        set(value) {_viewModelDataStore = value}

    private var viewModelPaywall: PaywallViewModel
        get() { return _viewModelPaywall }
        set(value) { _viewModelPaywall = value }

    /**
     * Set from the wording data's type and used only in log lines.
     */
    private var _type: String ?= "-"
    var paywallType: String?
        get() { return _type }
        set(value) { _type = value }

    private var _typeValue: String ?= "-"
    var typeValue: String?
        get() { return _typeValue }
        set(value) { _typeValue = value }

    /**
     * Written by observeAccount from membership_status and read by both purchase decisions and the
     * wording flow; false until that result arrives.
     */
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




    /**
     * A null intent gives an empty string, but an intent without the extra gives null.
     */
    fun getDocReferrerFromIntent(intent: Intent?): String? {
        if (intent == null) return ""
        return intent.getStringExtra(Config.DOC_REFERRER)
    }


    /**
     * Fills the second group's fields from eventCollector after setup, overwriting articleData,
     * audioData, ebookData and paymentData that setContentViewBinding read from the extras.
     */
    private fun getIntentData() {
        val intent = intent
        eventCollector.setup(this@PaywallLandingActivity, intent)
        campaignId = eventCollector.getCampaignIdFromIntent(intent)
        sourceActivity =  eventCollector.getSourceActivity()
        articleData = eventCollector.getArticleData()
            docreferrer = getDocReferrerFromIntent(intent)
        audioData = eventCollector.getAudioData()
        ebookData = eventCollector.getEbookData()
        paymentData = eventCollector.getPaymentData()
    }

    /**
     * Same store and default factory as initViewModels, so these are the same instances already
     * assigned there.
     */
    private fun setViewModel() {
        viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]

        viewModelPaywall = ViewModelProvider(
            this,
            defaultViewModelProviderFactory
        )[PaywallViewModel::class.java]
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // Collects purchase submissions. An error schedules the refund dialog; a success
            // stores the status "paidWeb" and calls doIntent with a registration flag.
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
                                paywall2Manager.subscriptionStatus,
                                activityLauncher,
                                audioData,
                                articleData,
                                ebookData,
                                paymentData,
                                try {
                                    // True only when status parses to 200 and the paywall is
                                    // registered; a non-numeric status makes parsing throw and the
                                    // flag false.
                                    Integer.valueOf(data!!.data.status) == 200 && paywall2Manager.isRegisterPaywall()
                                } catch (e: NumberFormatException) { false }
                            )
                        }
                    )
                }
            }
        }

        lifecycleScope.launch {
            // Null wording leads to the empty state. Otherwise the six UI flows are started; each
            // success emission starts a new set of collectors, because every property read builds
            // a new callbackFlow.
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
                                    tokenFlow.launchIn(lifecycleScope)
                                }
                            }
                            stopShimmer()
                        }
                    )
                }
            }
        }

        lifecycleScope.launch {
            // Like the init flow, but it starts only four flows, without err and tokenFlow; a null
            // result stops both shimmers.
            viewModelPaywall!!.getCreatePaywall().collect { result ->
                if (result != null) {
                    result.let {
                        it.handle(
                            onLoading = {

                                stopShimmer()
                                binding?.paywall2ShimmerLayout?.startShimmer()
                            },
                            onError = {
                                binding.shimmer.stopShimmer()
                                stopShimmer()
                            },
                            onEmpty = {
                                binding.shimmer.stopShimmer()
                                stopShimmer()
                            },
                            onSuccess = { data ->
                                lifecycleScope.launch {
                                    wording.launchIn(lifecycleScope)
                                    btnRedeemCode.launchIn(lifecycleScope)
                                    packages.launchIn(lifecycleScope)
                                    benefits.launchIn(lifecycleScope)
                                }
                                binding.shimmer.stopShimmer()
                                stopShimmer()

                            }
                        )
                    }
                } else {
                    binding.shimmer.stopShimmer()
                    stopShimmer()
                }
            }
        }
    }

    /**
     * Each emission must hold at least three entries, token, user id and name, or list indexing
     * throws. The user id check sets login visibility, and the benefit list is reloaded on every
     * emission.
     */
    private fun setupLoginState() {
        lifecycleScope.launch {
            viewModelDataStore.getSubscribedFlow().collect { list: List<String> ->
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
                _viewModelPaywall.getListBenefits()
            }
        }
    }

    private fun myPaywall() {
        lifecycleScope.launch {
            viewModelPaywall?.getListBenefits()
        }
    }

    /**
     * Only acts while the root view is attached. A launch marked fromStartApp first brings
     * BaseActivity to the top, clearing activities above it, and then this screen finishes.
     */
    private fun handleBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding!!.root.isAttachedToWindow) {
                    if (intent?.getBooleanExtra("fromStartApp", false) == true) {
                        val intent = Intent(this@PaywallLandingActivity, BaseActivity::class.java)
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

    /**
     * The refresh indicator is turned off right after requesting data, not when the data arrives.
     */
    private fun setListener() {
        binding!!.swipePaywallLanding.setOnRefreshListener {
            viewModelPaywall?.getListBenefits()
            binding!!.swipePaywallLanding.isRefreshing = false
        }

        binding!!.tvLogin.setOnClickListener {
            showLoginPage()
        }

        // Title, description, subscribe and redeem taps give haptic feedback. The wording,
        // packages and redeem flows also set listeners on those buttons, and whichever is set last
        // wins.
        binding!!.tvTitle.setOnClickListener { performHapticFeedback(binding!!.root) }
        binding!!.tvDesc.setOnClickListener { performHapticFeedback(binding!!.root) }
        binding!!.btnSubscribe.setOnClickListener { performHapticFeedback(binding!!.root) }
        binding!!.btnRedeemCode.setOnClickListener { performHapticFeedback(binding!!.root) }
    }

    override fun onPause() {
        lifecycleScope.launch { binding?.paywall2ShimmerLayout?.stopShimmer() }
        super.onPause()
    }




    /**
     * Skipped while finishing; the boolean extra tells the login screen where it was opened from.
     */
    private fun showLoginPage() {
        if (isFinishing) return
        signInActivityLauncher.launch(
            Intent(this, LoginActivityV2::class.java).putExtra("Paywall2Activity", true)
        )
    }

    /**
     * Shows the page with the shimmer running and hides both the empty view and the swipe content.
     */
    private fun startShimmer() {
        binding!!.layoutPaywall2Page.visibility = View.VISIBLE
        binding!!.paywall2ShimmerLayout.startShimmer()
        binding!!.paywall2Empty.visibility = View.GONE
        binding!!.swipePaywallLanding.visibility = View.GONE
    }

    /**
     * Ends loading: stops and hides the shimmer, shows the swipe content and hides the empty view.
     */
    private fun stopShimmer() {
        binding!!.layoutPaywall2Page.visibility = View.VISIBLE
        binding!!.paywall2ShimmerLayout.stopShimmer()
        binding!!.paywall2ShimmerLayout.visibility = View.GONE
        binding!!.swipePaywallLanding.visibility = View.VISIBLE
        binding!!.paywall2Empty.visibility = View.GONE
    }

    /** No paywall content: the empty page in place of the shimmer and the swipe page. */
    private fun showEmptyState() {
        binding.paywall2ShimmerLayout.stopShimmer()
        binding.paywall2ShimmerLayout.visibility = View.GONE
        binding.swipePaywallLanding.visibility = View.GONE
        binding.paywall2Empty.visibility = View.VISIBLE
    }

    /**
     * The click listener exists only while the flow is collected; closing the flow removes it.
     */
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

    /**
     * Binds the header texts and the subscribe button for the current status. The button only gets
     * a click action when content_prompt is an empty string; a non-empty prompt disables it and a
     * null prompt leaves it as it was. Each non-null item sends one Unit.
     */
    private val wording: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getWordingData().collectLatest { data ->
                if (data != null) {
                    paywallType = data.type
                    binding!!.swipePaywallLanding.visibility = View.VISIBLE
                    binding!!.paywall2ShimmerLayout.stopShimmer()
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
                        // Status 0, and any status other than 2 without isSubscribed, share the
                        // same button logic. Status 2 shows the expiry date instead, and other
                        // statuses with isSubscribed show the renew button.
                        val status = subscriptionManager.subscriptionStatus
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
                                                    PaywallKompasActivity::class.java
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
                            // The renew intent carries only the four parcels, without campaign id,
                            // source activity or document referrer.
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
                                                    PaywallKompasActivity::class.java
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
                                                        PaywallKompasActivity::class.java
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
            // collectLatest above only returns when its source completes, so awaitClose is reached
            // only then.
            awaitClose { }
        }

    /**
     * Writes the same button as wording, so whichever flow emits last sets its listener. sku is
     * cleared on every emission and again on click.
     */
    private val packages: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getPackagesData().collectLatest { data ->
                if (data != null) {
                    // Worked case: with selectedPackage "--" and packages [a, b], it becomes a's
                    // uuid; a later emission [b] keeps a's uuid.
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
                                    PaywallKompasActivity::class.java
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

    /**
     * Null tokens are skipped. An empty token or the fixed id value shows the login link, any
     * other token hides it, and both branches save the token through savePendingSku.
     */
    private val tokenFlow: Flow<Unit>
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

    /**
     * Every emission, null included, ends the shimmer; only a non-null error is shown as a toast.
     */
    private val err: Flow<Unit>
        get() = callbackFlow {
            viewModelPaywall!!.getError().collectLatest { error ->
                if (error != null) ToastUtils.show(this@PaywallLandingActivity, error)
                trySend(Unit)
                stopShimmer()
            }
            awaitClose { }
        }

    /**
     * An empty list shows the empty page; a non-empty one is cast to a mutable list and bound.
     */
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

    /**
     * Appends the help entry to the given list in place when the last entry isn't already it.
     * Worked case: [A, B] becomes [A, B, help]; the same list emitted again stays at three
     * entries.
     */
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
        // The tab adapter is created on the first call with the stored position; later calls only
        // swap its source. A tab click moves the pager and stores the new position.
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
        // The pager adapter is created only for a non-empty list; after that, updates go through
        // notifyTabSourceChange.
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

    /**
     * Not cancelable, so the only way out is OK, which finishes this screen.
     */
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

    /**
     * Shows the message on the activity's content root; state is passed as the error flag.
     */
    private fun showMessageFromCallback(context: Activity, message: String, state: Boolean) {
        MessageType.showSnackBarFromCallback(context.findViewById(android.R.id.content), state, message)
    }


}
