/*
 * Shows the confirmation screen after a purchase: it reads the caller's extras, asks
 * PaywallViewModel for product details and the latest purchase to log a confirmation-viewed
 * analytics event, and after a short delay checks the subscription to show its start and end
 * dates. Observers are registered before any request is issued, so each LiveData result has a
 * receiver. Product results are kept in productState, which the purchase observer needs, so
 * purchase tracking is skipped until the product mapping has succeeded. The continue button turns
 * sourceType and paymentSuccessSource into an activity result, an audio event or a restart of
 * BaseActivity, then closes the screen.
 */
package id.kompas.app.refactor.presentation.view.paywall

import app.account.menu.SubscriptionStatusLabel
import app.analytics2.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.result.ApiResult
import app.result.Outcome
import app.storage.entity.ArticleAudio
import app.update.AppUpdateManagerFactory as BillingClientFactory
import app.ui.binding.ActivityPaymentSuccessBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.datetime.DateUtils
import app.analytics.debug.DebugLogger
import analytics.event.EbookDataModel
import org.greenrobot.eventbus.EventBus
import extension.IntentExtensions
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import logging.Logger
import app.model2.ArticleDataModel
import app.util.finishIfAikoIntent
import cydalix.DataCydaLixParams
import paywall.PaywallMapper
import paywall2.PaywallContent
import uimodel.AudioEvent as AudioPlaybackEvent
import androidx.activity.viewModels
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import extension.IntentExtensions.logIntentTag

class PaymentSuccessActivityV2 : PaymentSuccessActivityInjector() {

    private lateinit var binding: ActivityPaymentSuccessBinding
    /**
     * Filled from the same "detailDataIntent" extra as detailData, read as a different type.
     */
    private var detailDataTracker: EbookDataModel? = null
    private var detailData: ArticleDataModel? = null
    private var articleAudio: ArticleAudio? = null
    private var sourceType: String? = null
    private var paymentDataTracker: DataCydaLixParams? = null
    private var paymentSuccessSource: String? = null
    /**
     * Set only by the product observer; the purchase observer returns early while it is null.
     */
    private var productState: PaywallContent? = null
    private val analytics = EventTracker()
    /**
     * Status before the purchase, 0 when the extra is absent; loadStatusText turns it into
     * statusTitle and statusMessage.
     */
    private var subsStatusBefore: Int = 0
    /**
     * Sent as userType and subscriptionStatus in the confirmation tracking parameters.
     */
    private var statusTitle = ""
    private var statusMessage = ""

    /**
     * Created on first access, which is loadProducts during setup; the same instance is later
     * passed to getPaymentChecked.
     */
    val billingClient by lazy {
        // purchase updates are not handled on this screen
        BillingClientFactory.createAppUpdateManager(this) { _, _ ->
        }
    }

    /**
     * The 700 ms wait runs before the retry check; the overlay shown here is hidden by the
     * subscription observer whichever result arrives.
     */
    private fun scheduleSuccessDisplay() {
        binding.loading.root.show()
        binding.root.postDelayed({
            paywallViewModel().getSubscriptionCheck(isRetry = true)
        }, 700)
    }

    private fun observeViewModel() {
        // Only a successful, non-empty product list is handled; any other outcome leaves
        // productState unset and no purchase check is made.
        paywallViewModel().productsData.observe(this, Observer { setPaywall ->
            val result = setPaywall.productDetail
            if (result is Outcome.Success) {
                val data = result.value
                if (!data.isNullOrEmpty()) {
                    try {
                        // If mapping throws, the exception is only logged, so productState stays
                        // as it was and getPaymentChecked is not called.
                        val dataToReturn = PaywallMapper.mapToPaywallData(
                            result.value,
                            setPaywall.paywallData
                        )
                        productState =
                            PaywallContent(isShow = true, newData = dataToReturn)

                        // Asked only after productState is set, so the paywallStateData observer
                        // below finds product data to match against.
                        paywallViewModel().getPaymentChecked(billingClient, sku = "")
                    } catch (e: Exception) {
                        Logger.log("Product detail failed")
                    }
                }
            }
        })

        paywallViewModel().paywallStateData
            .observe(this, Observer { setPaywall ->
                val result = setPaywall.checked
                val nullableSku = setPaywall.sku
                if (result is Outcome.Success) {
                    val productState = this.productState ?: return@Observer
                    val gson = Gson()
                    val purchases = result.value
                    // Only the first purchase is read: its original JSON gives the productId used
                    // to find the bought item.
                    val purchasedProductId = gson.fromJson(purchases[0].originalJson, JsonObject::class.java)
                        .get("productId").asString
                    // Null when the purchased SKU is not among the loaded products; package, id
                    // and price are then sent as null.
                    val purchasedItem = productState.newData.firstOrNull { it.sku == purchasedProductId }
                    intent.logIntentTag()
                    // The caller's "type" extra wins, then the tracker's paywallLocation, then an
                    // empty string.
                    val paywallLocation = sourceType
                        ?: paymentDataTracker?.paywallLocation
                        ?: ""
                    // Takes the first element of the item's price and converts it with toInt;
                    // stays null when no item matched.
                    val price = purchasedItem
                        ?.price
                        ?.let { it.first().toInt() }
                    // Merges the caller's tracker data with the purchase details; pageDomain falls
                    // back to "" and meteredWallBalance to 0.
                    val trackerParams = DataCydaLixParams(
                        paywallLocation = paywallLocation,
                        contentId = paymentDataTracker?.contentId,
                        contentTitle = paymentDataTracker?.contentTitle,
                        contentCategory = paymentDataTracker?.contentCategory,
                        contentCategories = paymentDataTracker?.contentCategories,
                        contentType = paymentDataTracker?.contentType,
                        userType = statusTitle,
                        subscriptionStatus = statusMessage,
                        pageDomain = paymentDataTracker?.pageDomain ?: "",
                        meteredWallBalance = paymentDataTracker?.meteredWallBalance ?: 0,
                        epaperEdition = paymentDataTracker?.epaperEdition,
                        ebookIsbn = paymentDataTracker?.ebookIsbn,
                        paywallSubscriptionPackage = purchasedItem?.title,
                        paywallSubscriptionId = purchasedItem?.sku,
                        paywallSubscriptionPrice = price,
                        paywallOrderId = purchases[0].orderId
                    )
                    // The same event name goes through two EventTracker calls, a generic event log
                    // and a product-view tracker.
                    trackEvent(this, "subscribe_confirmation_viewed", trackerParams)
                    trackPaymentEvent("subscribe_confirmation_viewed", trackerParams)
                }
            })
    }

    private fun observeSubscriptionCheck() {
        paywallViewModel().subscriptionCheckData.observe(this, Observer { loading ->

            binding.loading.root.hide()
            if (loading is ApiResult.ApiSuccess) {
                // The success value is cast to SubscriptionCheckEntities; a missing start or end
                // date is formatted from an empty string.
                val data = loading.value as SubscriptionCheckEntities
                DebugLogger.logInfo("PaymentSuccessActivityV2::subscriptionCheck::data: $data")
                val formattedStart = DateUtils.formatDateTimeWithSpacer(
                    data.startDate ?: "",
                    isDateOnly = true
                )
                val formattedEnd = DateUtils.formatDateTimeWithSpacer(
                    data.endDate ?: "",
                    isDateOnly = true
                )

                // Any successful check stores subscription status 2, whatever the returned dates
                // are.
                dataStoreViewModel().setSubscriptionStatus(2)

                val targetTextView = binding.tvInfoSukses
                val part1 = getString(R.string.title_info_berlangganan)
                val part2 = getString(R.string.title_info_berlangganan2)

                // Layout is part1, space, start date, space, part2, space, end date; the span
                // offsets below rely on these single spaces.
                val formattedText = buildString {
                    append(part1)
                    append(" ")
                    append(formattedStart)
                    append(" ")
                    append(part2)
                    append(" ")
                    append(formattedEnd)
                }
                val spannable = SpannableString(formattedText)
                Logger.log("cekk $part1 $formattedStart $part2 $formattedEnd")

                // bold a fixed part of the first sentence, then the start date and the end date
                val endTime1 = part1.length
                // Example: part1 of 40 chars, start of 10, part2 of 20 gives bold spans 12–35,
                // 41–51 and 72 to the end; index 72 is the space before the end date, which begins
                // at 73.
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    endTime1 - 28,
                    endTime1 - 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    endTime1 + 1,
                    endTime1 + formattedStart.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    endTime1 + formattedStart.length + part2.length + 2,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                targetTextView.text = spannable
            } else if (loading is ApiResult.ApiFailed) {
                // Both the API failure and the network failure show the same timeout message for
                // 5000 ms.
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    type = "error",
                    length = 5000
                )
            } else if (loading is ApiResult.ApiNetworkFailed) {
                SnackbarHelper.showSnackbar(
                    this,
                    binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    type = "error",
                    length = 5000
                )
            } else {
                // Any other result is logged only; the overlay was already hidden above.
                Logger.log("unknown error")
            }
        })
    }
    @Suppress("DEPRECATION")
    fun readIntentExtras() {
        intent.extras?.let { bundle ->
            articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "articleAudio",
                    ArticleAudio::class.java
                )
            } else bundle.getParcelable("articleAudio") as? ArticleAudio
            // detailData and detailDataTracker read the same key as two types; on older versions
            // at most one cast can succeed for a given object.
            detailData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("detailDataIntent", ArticleDataModel::class.java)
            } else bundle.getParcelable("detailDataIntent") as? ArticleDataModel
            detailDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("detailDataIntent", EbookDataModel::class.java)
            } else bundle.getParcelable("detailDataIntent") as? EbookDataModel
            paymentDataTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("paymentDataTracker", DataCydaLixParams::class.java)
            } else bundle.getParcelable("paymentDataTracker") as? DataCydaLixParams
        }
        // When the intent lacks these extras, sourceType and paymentSuccessSource become null and
        // subsStatusBefore becomes 0.
        intent?.let {
            sourceType = it.getStringExtra("type")
            paymentSuccessSource = it.getStringExtra("paymentSuccess")
            subsStatusBefore = it.getIntExtra("subsStatusBefore", 0)
        }
        intent.logIntentTag("PaymentSuccess::Intent")
    }

    fun loadProducts() {
        // Requests details for two fixed product IDs; results arrive through productsData.
        paywallViewModel().getProducts(
            billingClient, listOf(
                "koidmmekmpsalldig012",
                "koidmmekmpsalldig001"
            )
        )
    }

    fun loadStatusText() {
        // Must run after readIntentExtras, since both labels derive from subsStatusBefore.
        statusTitle = SubscriptionStatusLabel.getSubscriptionType(subsStatusBefore)
        statusMessage = SubscriptionStatusLabel.getStatusLabel(subsStatusBefore)
    }

    fun setupClickListeners() {
        binding.btnContinue.setOnClickListener {
            // When finishIfAikoIntent returns true, nothing else in this handler runs.
            if (finishIfAikoIntent(sourceType)) return@setOnClickListener
            // These four cases finish at once, skipping the paymentSuccessSource handling and the
            // data-store writes below.
            when (sourceType) {
                "readEbookPaywall" -> {
                    setResult(1000001251)
                    finish()
                    return@setOnClickListener
                }
                "audioPlaylist" -> {
                    publishAudioPlaylistEvent()
                    finish()
                    return@setOnClickListener
                }
                "readEpaperPaywall" -> {
                    setResult(1000001521)
                    finish()
                    return@setOnClickListener
                }
                "listenAudio" -> {
                    publishAudioPlaylistEvent()
                    finish()
                    return@setOnClickListener
                }
            }
            // Reached only when sourceType matched none of the cases above.
            when (paymentSuccessSource) {
                "fromAudioPlaylist" -> {
                    // Opens BaseActivity with the same "type" and still falls through to the
                    // shared writes and finish below.
                    val intent = Intent(this, BaseActivity::class.java)
                    intent.putExtra("type", sourceType)
                    startActivity(intent)
                    setResult(999)
                }
                "fromAudio" -> publishAudioPlaylistEvent()
                "fromEbook" -> setResult(-2092736775)
                "Subscription Banner Between Articles" -> setResult(112231)
                "fromDetail" -> setResult(2007222142)
                "fromEpaper" -> setResult(10001)
                "subsFromStatusLangganan" -> setResult(1997)
                else -> {
                    // Unmatched sources finish and restart BaseActivity with
                    // FLAG_ACTIVITY_CLEAR_TASK; the shared writes below still run.
                    setResult(999)
                    finish()
                    val intent = Intent(this, BaseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            }
            // Runs for every paymentSuccessSource branch, including the else branch, before the
            // final finish.
            dataStoreViewModel().saveFirstOpen(true)
            dataStoreViewModel().saveMeteredQuota(AppState.maxRetryRewardAd)
            finish()
        }
    }

    fun publishAudioPlaylistEvent() {
        // Posts the audio slug or "" and the article audio or a default ArticleAudio, with the
        // flag true only when sourceType is "audio_rubric".
        EventBus.getDefault().post(
            AudioPlaybackEvent(
                detailData?.slugAudio ?: "",
                articleAudio ?: ArticleAudio(),
                sourceType == "audio_rubric"
            )
        )
        // Later setResult calls in the click handler can replace this code; the "fromAudio" path
        // keeps it because nothing is set after.
        setResult(2007221238)
    }

    fun trackEvent(context: Context, eventType: String, data: DataCydaLixParams) {
        analytics.logEvent(context, eventType, data)
    }

    fun trackPaymentEvent(phase: String, params: DataCydaLixParams) {
        analytics.trackProductView(phase, params)
    }

    /**
     * Scoped to this activity and created lazily on first use, so the accessor functions below
     * always return the same instances.
     */
    private val paywallViewModel: PaywallViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    private fun paywallViewModel(): PaywallViewModel = paywallViewModel

    private fun dataStoreViewModel(): DataStoreViewModel = dataStoreViewModel

    override fun createContentView(inflater: LayoutInflater): View {
        // Every other method reads binding, so none of them may run before this assignment.
        binding = ActivityPaymentSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, rootView: View) {
        // Extras are read first, observers registered next, and requests issued last, so every
        // response finds its observer and its input values.
        readIntentExtras()
        observeSubscriptionCheck()
        setupClickListeners()
        observeViewModel()
        loadStatusText()
        loadProducts()
        scheduleSuccessDisplay()
    }

    /**
     * The new intent replaces the old one before rereading; observers from setup stay attached, so
     * only the loads and the delayed check are repeated.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentExtras()
        loadStatusText()
        loadProducts()
        scheduleSuccessDisplay()
    }
}
