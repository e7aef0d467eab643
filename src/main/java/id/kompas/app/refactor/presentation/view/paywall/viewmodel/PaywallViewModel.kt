/*
 * Backs the paywall screens by loading benefit and paywall content, reading Play Billing product
 * details and existing purchases, starting and checking purchases, and checking the reader's
 * subscription. Each public method launches one coroutine in viewModelScope. That coroutine calls
 * a use case or the repository and reports back through a private MutableLiveData behind a getter,
 * or through a callback. Most Flow getters near the end re-map the latest value of the benefits
 * LiveData, so they show nothing until getListBenefits has posted. The Compose state behind
 * uiState is written only by getKompasOnePaywall, and work runs on Main, Dispatchers.IO or the
 * injected dispatcher depending on the method.
 */
package id.kompas.app.refactor.presentation.view.paywall.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.debug.DebugLogger
import app.billing.PurchaseData
import app.json.JsonHelper
import id.kompas.app.refactor.data.remote.dto.paywall.PaywallKompasOneDto as KompasOneData
import logging.Logger
import app.mapper.PaywallMapper
import app.model2.HandlePurchaseResultModel
import app.model2.ListBenefitModel
import app.model2.PaymentDetailModel
import app.model2.PaywallDetailModel as ProductDetailResultModel
import app.model2.SetPaywallModel
import app.paywall.PaywallSubscriptionGroup
import app.paywall5.PaywallRepository
import app.payment2.CreatePurchaseUseCase
import app.payment2.GetProductDetailsUseCase
import app.payment2.GetPurchaseProductsUseCase
import usecase.GetListBenefitUseCase as ListBenefitUseCase
import app.payment2.ProcessPurchaseUseCase
import app.payment2.PurchaseListener
import app.payment2.BillingListener
import app.payment2.PurchaseUseCase
import app.payment2.SubscriptionUseCases
import paywall.PaywallMapper as PaywallDataMapper
import app.result.ApiResult
import app.result.Outcome
import app.result.State
import app.state.AppState
import app.subscription.model.PurchaseTokenEntities
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.util3.StringHelper
import paywall2.PaywallContent
import paywall2.PaywallData
import authtoken.GetAccessTokenPrefUseCase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.service.model.payment.PaymentDataDto
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import androidx.lifecycle.asFlow
import id.kompas.app.refactor.presentation.view.paywall.BenefitsData
import id.kompas.app.refactor.presentation.view.paywall.MyPaywallResult
import id.kompas.app.refactor.presentation.view.paywall.PaywallPackage
import id.kompas.app.refactor.presentation.view.paywall.PaywallWording
import retrofit2.HttpException
import util.RawResourceReader
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import usecase.GetUserInfoSubscriptionErrorUseCase

/**
 * The injected dispatcher is used by getKompasOnePaywall, getProducts, getSkuProducts and
 * getSubscriptionCheck. Other methods either pin Dispatchers.IO or stay on viewModelScope's
 * default Main dispatcher.
 */
class PaywallViewModel(
    private val purchaseUseCase: PurchaseUseCase,
    private val checkPurchaseUseCase: SubscriptionUseCases,
    private val getListBenefitUseCase: ListBenefitUseCase,
    private val setPurchaseUseCase: GetProductDetailsUseCase,
    private val handlePurchaseUseCase: ProcessPurchaseUseCase,
    private val createPurchaseUseCase: CreatePurchaseUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val repository: PaywallRepository,
    application: Application,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    private val paymentDataLiveData = MutableLiveData<ApiResult<PaymentDataDto>>()
    private val kompasOneLiveData = MutableLiveData<KompasOneData>()
    private val benefitsLiveData = MutableLiveData<ApiResult<ListBenefitModel>>()
    /**
     * Guard that makes getListBenefits ignore calls while a fetch is in flight. It is cleared in
     * that fetch's finally block.
     */
    private var isBenefitsRequested = false
    private val paywallStateLiveData = MutableLiveData<SetPaywallModel>()
    private val purchasedProductsLiveData = MutableLiveData<List<PurchaseData>>()
    private val skuProductsLiveData = MutableLiveData<Outcome<BillingFlowParams>>()

    private val membershipStateLiveData = MutableLiveData<Outcome<HandlePurchaseResultModel>>()
    private val paymentCheckedLiveData = MutableLiveData<ApiResult<PurchaseTokenEntities>>()
    private var subscriptionCheckLiveData = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    private var subscriptionCheckRetryLiveData =
        MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    private val productsLiveData = MutableLiveData<ProductDetailResultModel>()
    private val paywallDataListLiveData = MutableLiveData<List<PaywallData>>()
    private val paywallContentLiveData = MutableLiveData<PaywallContent>()

    /**
     * Compose snapshot state, so composables that read uiState recompose whenever setUiState
     * replaces the value.
     */
    private val paywallUiState = mutableStateOf<State<PaywallSubscriptionGroup>>(State())


    val paywallStateData: MutableLiveData<SetPaywallModel> get() = paywallStateLiveData
    val paymentCheckedData: LiveData<ApiResult<PurchaseTokenEntities>> get() = paymentCheckedLiveData
    val membershipStateData: LiveData<Outcome<HandlePurchaseResultModel>> get() = membershipStateLiveData
    val productsData: LiveData<ProductDetailResultModel> get() = productsLiveData
    val benefitsData: LiveData<ApiResult<ListBenefitModel>> get() = benefitsLiveData
    val paywallDataListData: LiveData<List<PaywallData>> get() = paywallDataListLiveData
    val skuProductsData: MutableLiveData<Outcome<BillingFlowParams>> get() = skuProductsLiveData
    val subscriptionCheckData: LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = subscriptionCheckLiveData

    private val currentUiState: State<PaywallSubscriptionGroup>
        get() = paywallUiState.value // Kita unwrap di sini agar tampilan cukup memanggil .uiState

    val uiState: State<PaywallSubscriptionGroup> get() = currentUiState

    /**
     * Returns at once. The lookup is handed to the use case on Dispatchers.IO, and the outcome is
     * reported only through the given callback.
     */
    fun checkPurchaseProduct(
        billingClient: BillingClient,
        sku: String,
        callback: BillingListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            purchaseUseCase.checkPurchaseProduct(
                billingClient,
                sku,
                callback
            )
        }
    }


    fun createPurchase(body: PurchaseTokenRequest) {
        val safeBody = body.withDefaultPackage()

        // Validasi inti sebelum memicu network call
        if (!safeBody.isAllBlank()) return

        viewModelScope.launch {
            // The access token is read inside the coroutine and wrapped by
            // StringHelper.bearerToken. The use case's result is then set on the Main dispatcher
            // that viewModelScope uses by default.
            val token = StringHelper.bearerToken(getAccessTokenPrefUseCase())
            paymentCheckedLiveData.setValue(createPurchaseUseCase(token, safeBody))
        }
    }


    fun getKompasOnePaywall() {
        // Moves uiState through loading, then data or error. Each step is built from the value of
        // currentUiState at that moment.
        viewModelScope.launch(dispatcher) {
            try {
                setUiState(
                    currentUiState.withLoading()
                )
                // Any exception from the fetch or the mapping lands in the catch below. A null
                // localized message becomes "Unknown error".
                val dto = repository.fetchKompasOnePaywall()
                val plans = PaywallMapper.toSubscriptionPlans(dto)
                setUiState(
                    currentUiState.withData(plans)
                )
            } catch (e: Exception) {
                setUiState(
                    currentUiState.withError(
                        State.Error(
                            code = 103,
                            message = e.localizedMessage ?: "Unknown error"
                        )
                    )
                )
            }
        }
    }

    /**
     * Publishes benefits as ApiResult through benefitsLiveData. A call made while a fetch is
     * running returns early, so two quick calls give one request. The loading value is set
     * synchronously before launching, so observers see it at once.
     */
    fun getListBenefits() {
        if (isBenefitsRequested) return // Cegah eksekusi duplikat

        benefitsLiveData.setValue(ApiResult.ApiLoading(true))
        isBenefitsRequested = true

        viewModelScope.launch {
            try {
                ApiResult.ApiLoading(true)
                val benefits = getListBenefitUseCase()
                // A result equal, by equals, to a freshly built default ListBenefitModel counts as
                // empty and is reported as a network failure rather than a success.
                if (benefits == ListBenefitModel()) {
                    benefitsLiveData.postValue(
                        ApiResult.ApiNetworkFailed(
                            "Data failed to load.",
                            Exception("Data failed to load.")
                        )
                    )
                } else {
                    benefitsLiveData.postValue(ApiResult.ApiSuccess(benefits))
                }
            } catch (e: Exception) {

                // Branch order matters. UnknownHostException and SocketTimeoutException are
                // IOException subclasses, so all three reach the bundled-JSON fallback, while
                // HttpException is not an IOException and gets its own branch.
                when (e) {

                    is UnknownHostException,
                    is SocketTimeoutException,
                    is IOException -> {
                        // Reads a bundled raw JSON resource. A null read becomes an empty string,
                        // which the parse below turns into a logged failure.
                        val jsonString = RawResourceReader.readRawResource(
                            getApplication<Application>()
                                .applicationContext,
                            R.raw.landingpagesubs_v2
                        ) ?: ""

                        val fallbackData = try {
                            JsonHelper.fromJson<PaymentDataDto>(jsonString, "PaywallViewModel")
                        } catch (jex: Exception) {
                            Logger.d(jex, "Parsing fallback JSON failed")
                            null
                        }

                        // When parsing fails, the failure posted carries the original network
                        // exception, not the parse error.
                        if (fallbackData != null) {
                            benefitsLiveData.postValue(
                                ApiResult.ApiSuccess(
                                    ListBenefitModel(
                                        paywall = PaywallMapper.toPaywall(
                                            fallbackData.result.paywall
                                        )
                                    )
                                )
                            )
                        } else {
                            benefitsLiveData.postValue(
                                ApiResult.ApiNetworkFailed(
                                    "Fallback data failed to load.",
                                    e
                                )
                            )
                        }
                    }

                    is HttpException -> {
                        benefitsLiveData.postValue(
                            ApiResult.ApiFailed(
                                code = e.code(),
                                message = e.message(),
                                throwable = e
                            )
                        )
                    }

                    else -> {
                        benefitsLiveData.postValue(
                            ApiResult.ApiNetworkFailed(
                                e.message,
                                e
                            )
                        )
                    }
                }
            } finally {
                // Runs on success, failure and cancellation, so a later call can fetch again.
                isBenefitsRequested = false
            }
        }
    }

    /**
     * Pairs the raw purchase query outcome with the requested sku so an observer of
     * paywallStateData can match the two.
     */
    fun getPaymentChecked(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            val checkedProductResult = checkPurchaseUseCase.queryPurchases(billingClient)
            paywallStateLiveData.setValue(
                SetPaywallModel(
                    checked = checkedProductResult,
                    sku = sku
                )
            )
        }
    }

    /**
     * The mapped content is delivered twice: first through onResult on Main, then posted to
     * paywallContentLiveData once the callback has returned.
     */
    fun getPaywallData(
        billingClient: BillingClient,
        sku: List<String>,
        onResult: (PaywallContent) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // 1. Request data
            val paymentDetailResult = getPurchaseProductsUseCase(billingClient, sku)

            // A success with a null value, or a mapper that throws, yields a null paywallData,
            // which is passed to PaywallContent.fromResult. Any non-success outcome uses
            // PaywallContent.empty instead.
            val uiModel = when (val outcome = paymentDetailResult.productDetail) {
                is Outcome.Success -> {
                    // Mapper dijalankan di background thread
                    val paywallData = runCatching {
                        outcome.value?.let {
                            PaywallDataMapper.mapToPaywallData(
                                it,
                                paymentDetailResult.paywallData
                            )
                        }
                    }.getOrNull()

                    Logger.log("getPaywallData: purchased detail: $paywallData")

                    // Langsung gunakan pembuat konten yang sudah diproses
                    PaywallContent.fromResult(paywallData, true)
                }
                else -> {
                    Logger.log("getPaywallData: purchased detail failed")
                    PaywallContent.empty(true)
                }
            }

            // 2. Pindah ke Main thread untuk UI
            withContext(Dispatchers.Main) {
                onResult(uiModel)
            }

            // 3. Update LiveData (Opsional: jika ingin observe secara reaktif)
            paywallContentLiveData.postValue(uiModel)
        }
    }

    /**
     * A null purchases list does nothing. Every purchase whose products include the sku is
     * processed in list order, and each result is set on membershipStateLiveData, so with two
     * matches the second result is the last value.
     */
    fun getPaywallHandled(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchases: List<Purchase>?,
        sku: String
    ) {
        viewModelScope.launch {
            purchases?.forEach { purchase ->
                if (purchase.products.contains(sku)) {
                    membershipStateLiveData.setValue(handlePurchaseUseCase.processPurchase(billingResult, billingClient, purchase)
                    )
                }
            }
        }
    }

    /**
     * launch returns immediately, so the log line below runs before the product details arrive.
     */
    fun getProducts(billing: BillingClient, sku: List<String>) {
        viewModelScope.launch(dispatcher) {
            val result = getPurchaseProductsUseCase(billing, sku)
            productsLiveData.postValue(result)
        }
        Logger.log("List__ getProduct-> sku: $sku")
    }

    /**
     * Turns the subscription check into a single onResult call on Main. Success gives the DTO with
     * no error. Any failure gives null and a throwable, falling back to a generic exception when
     * the result carries none. retryCount is passed through to the use case unchanged.
     */
    fun getPurchaseMembership(
        purchaseToken: String,
        retryCount: Int = 2,
        onResult: (CheckSubscriptionDTO?, Throwable?) -> Unit = { _, _ -> },
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ApiResult<CheckSubscriptionDTO?> =
                checkPurchaseUseCase.checkSubscription(purchaseToken, retryCount)

            Logger.log("getPurchaseMembership: $result")

            val defaultThrowable = Exception("Failed to get membership data, unknown error!")

            // Pindah ke Main thread sebelum memanggil onResult (UI Callback)
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        onResult(result.value, null)
                    }
                    is ApiResult.ApiNetworkFailed -> {
                        // result.throwable bisa null, fallback ke defaultThrowable
                        onResult(null, result.throwable ?: defaultThrowable)
                    }
                    is ApiResult.ApiFailed -> {
                        // HTTP 400 is reported as null DTO and null error, so a caller can tell it
                        // apart from real failures, which always come with a throwable.
                        if (result.code == 400) {
                            onResult(null, null)
                        } else {
                            onResult(null, result.throwable ?: defaultThrowable)
                        }
                    }
                    else -> {
                        onResult(null, defaultThrowable)
                    }
                }
            }
        }
    }

    /**
     * Only a successful query updates AppState. A failed query still posts and returns an empty
     * list, but AppState keeps its previous items.
     */
    fun getPurchaseProducts(
        billingClient: BillingClient,
        onResult: (List<PurchaseData>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            val purchasedList = when (val result = checkPurchaseUseCase.queryPurchases(billingClient)) {
                is Outcome.Success -> {
                    // Purchases are kept only when their package name equals the app's literal
                    // package string. For example, three purchases with one matching produce a
                    // one-item list, stored in AppState and then delivered.
                    result.value
                        .filter { it.packageName == "id.kompas.app" }
                        .map { purchase ->
                            PurchaseData.fromPurchase(purchase)
                        }.also { mappedItems ->
                            AppState.setItems(mappedItems)
                        }
                }
                else -> {
                    emptyList()
                }
            }
            purchasedProductsLiveData.postValue(purchasedList)
            // The LiveData post is queued before the callback is invoked on Main.
            withContext(Dispatchers.Main) {
                onResult(purchasedList)
            }
        }
    }


    /**
     * The mapper gets an empty PaymentDetailModel here, unlike getPaywallData, which passes the
     * paywall data returned with the products.
     */
    fun getSkuProducts(billing: BillingClient, sku: List<String>) {
        viewModelScope.launch(dispatcher) {
            val res = getPurchaseProductsUseCase.billingProducts(billing, sku)

            // A failed query, a null list and an empty list all post an empty list, so observers
            // never see null from this path.
            if (res is Outcome.Success && !res.value.isNullOrEmpty()) {

                val upgradedData = PaywallDataMapper.mapToPaywallData(
                    res.value,
                    PaymentDetailModel()
                )

                // Tidak perlu withContext(Dispatchers.Main) jika hanya menggunakan postValue
                paywallDataListLiveData.postValue(upgradedData)
            } else {
                paywallDataListLiveData.postValue(emptyList())
            }
        }
    }

    /**
     * Always posts an ApiSuccess, even on error, so observers of subscriptionCheckData never
     * receive a failure variant.
     */
    fun getSubscriptionCheck(isRetry: Boolean = false) {
        viewModelScope.launch(dispatcher) {
            try {

                val token = getAccessTokenPrefUseCase()
                // The token is read once and reused for every retry.
                var response = getSubscriptionCheckUsecase.invoke(StringHelper.bearerToken(token))

                var retryCount = 0
                val maxRetries = 3
                var delayTime = 1500L // Delay awal dalam milidetik

                // Implementasi Retry Logic
                while (isRetry && (response.startDate == null || response.endDate == null) && retryCount < maxRetries) {

                    DebugLogger.logInfo("getSubscriptionCheck::Data masih null, mencoba retry ke-${retryCount + 1} dalam ${delayTime}ms")
                    delay(delayTime)

                    response = getSubscriptionCheckUsecase.invoke(StringHelper.bearerToken(token))

                    retryCount++
                }

                // After the retries run out, the last response is posted even if its dates are
                // still null.
                subscriptionCheckLiveData.postValue(
                    ApiResult.ApiSuccess(
                        response
                    )
                )
            } catch (e: Exception) {
                DebugLogger.logInfo("getSubscriptionCheck::Error: $e")
                // On any exception, the entity from getUserInfoSubscriptionErrorUseCase is posted.
                // If that returns null, a default-constructed SubscriptionCheckEntities is posted
                // instead.
                val subscriptionCheckEntities = getUserInfoSubscriptionErrorUseCase()
                    ?: SubscriptionCheckEntities()
                subscriptionCheckLiveData.postValue(
                    ApiResult.ApiSuccess(
                        subscriptionCheckEntities
                    )
                )
            }
        }
    }


    /**
     * Only the first purchase whose products include the sku is passed on. The callback, including
     * the onError path, is invoked from the Dispatchers.IO coroutine, not Main.
     */
    fun purchaseProduct(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchases: List<Purchase>?,
        price: String,
        sku: String,
        callback: PurchaseListener,
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // Mencari purchase yang sesuai
            val purchase = purchases?.firstOrNull { it.products.contains(sku) }

            if (purchase != null) {
                purchaseUseCase.purchaseProduct(
                    billingResult,
                    billingClient,
                    price,
                    purchase,
                    callback
                )
            } else {
                // Berikan feedback jika produk tidak ditemukan dalam daftar belanja user saat ini
                callback.onError("Pembayaran tidak dapat diproses karena produk yang dipilih tidak sesuai.")
            }
        }
    }

    /**
     * Fetches details for one sku and sets the outcome on skuProductsLiveData, on Main, for
     * observers of skuProductsData.
     */
    fun setPaywallPurchased(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            val skuProduct = setPurchaseUseCase.getProductDetails(billingClient, sku)
            skuProductsLiveData.setValue(skuProduct)
        }
    }

    /**
     * The only writer of paywallUiState. It is called from the injected dispatcher's coroutine in
     * getKompasOnePaywall.
     */
    private fun setUiState(state: State<PaywallSubscriptionGroup>) {
        paywallUiState.value = state
    }

    // The second paywall page, on the paywall content that getListBenefits loads.
    private var benefitPosition = 0

    /**
     * Builds screen wording from the benefits paywall. Each product contributes one PaywallPackage
     * holding only its id, in product order.
     */
    private fun ListBenefitModel.toWording() = PaywallWording(
        title = paywall.title,
        content_desc = paywall.description,
        packages = paywall.product.map { PaywallPackage(it.id) }
    )

    /**
     * Success values are re-wrapped as MyPaywallResult wording. Loading and failure results are
     * passed through by an unchecked cast, which relies on generic erasure since those variants
     * hold no value of the paywall type.
     */
    fun getInitMyPaywall(): Flow<ApiResult<MyPaywallResult>> = benefitsLiveData.asFlow().map { result ->
        if (result is ApiResult.ApiSuccess) {
            ApiResult.ApiSuccess(MyPaywallResult(MyPaywallResult.Data(wording = result.value.toWording())))
        } else {
            @Suppress("UNCHECKED_CAST")
            (result as ApiResult<MyPaywallResult>)
        }
    }

    /** No service in the tree creates a paywall, so nothing is ever posted here. */
    fun getCreatePaywall(): Flow<ApiResult<MyPaywallResult>?> = flowOf(null)

    /** No service in the tree takes a web purchase (Play purchases go through createPurchase). */
    fun getSubmitPurchase(): Flow<ApiResult<MyPaywallResult>?> = flowOf(null)

    /**
     * Emits null for any non-success result, so loading and failure look the same here.
     */
    fun getWordingData(): Flow<PaywallWording?> =
        benefitsLiveData.asFlow().map { (it as? ApiResult.ApiSuccess)?.value?.toWording() }

    /**
     * Follows getWordingData, so it also emits null until a success has arrived.
     */
    fun getPackagesData(): Flow<List<PaywallPackage>?> = getWordingData().map { it?.packages }

    /**
     * Each paywall content item fills both of the first two BenefitsData arguments. Non-success
     * results emit null.
     */
    fun getBenefitsData(): Flow<List<BenefitsData>?> = benefitsLiveData.asFlow().map { result ->
        (result as? ApiResult.ApiSuccess)?.value?.paywall?.content?.map { BenefitsData(it, it, "", "") }
    }

    /**
     * Emits failure messages from either failure variant and null for loading and success. A
     * non-HTTP failure may carry a null exception message.
     */
    fun getError(): Flow<String?> = benefitsLiveData.asFlow().map { result ->
        when (result) {
            is ApiResult.ApiFailed -> result.message
            is ApiResult.ApiNetworkFailed -> result.message
            else -> null
        }
    }

    /** The reader's access token, "" for a guest. */
    fun getToken(): Flow<String?> = flow { emit(getAccessTokenPrefUseCase().orEmpty()) }

    fun getBenefitPosition(): Int = benefitPosition

    /**
     * No range is checked, so any Int is stored as given.
     */
    fun setBenefitPosition(position: Int) {
        benefitPosition = position
    }
}
