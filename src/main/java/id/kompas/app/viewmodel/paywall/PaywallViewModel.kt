/*
 * Connects a paywall screen to billing and subscription use cases by launching each request in the
 * view model's coroutine scope and publishing its outcome through a LiveData pair: a private
 * mutable holder and its public view. Billing calls (checkPurchase, setPurchase, syncPurchases,
 * createPurchase) take the caller's BillingClient or request body, run one use case and store its
 * raw result on the main thread. Subscription calls run on the injected dispatcher, build a bearer
 * header from the stored access token and post a UiState. The holders live only as long as this
 * view model.
 */
package id.kompas.app.viewmodel.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.payment2.SubscriptionUseCases as CheckPurchaseUseCase
import app.payment2.CreatePurchaseUseCase
import usecase.GetListBenefitUseCase
import app.payment2.ProcessPurchaseUseCase as HandlePurchaseUseCase
import app.payment2.GetProductDetailsUseCase as SetPurchaseUseCase
import app.paywall5.PaywallRepository
import retrofit2.HttpException
import sku.SkuPurchaseResult
import state.UiState
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase

class PaywallViewModel(
    private val checkPurchaseUseCase: CheckPurchaseUseCase,
    private val getListBenefitUseCase: GetListBenefitUseCase,
    private val setPurchaseUseCase: SetPurchaseUseCase,
    private val handlePurchaseUseCase: HandlePurchaseUseCase,
    private val createPurchaseUseCase: CreatePurchaseUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val repository: PaywallRepository,
    application: Application,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    /**
     * Pairs the queried purchases with the requested sku so an observer can match the result
     * against the product it asked about.
     */
    fun checkPurchase(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            _checkPurchaseResult.value = SkuPurchaseResult(checkPurchaseUseCase.queryPurchases(billingClient), sku)
        }
    }

    /**
     * A null purchase list does nothing. Purchases are processed one at a time in list order, and
     * each one that includes the sku overwrites the previous result. For example, purchases with
     * products [a] and [b, sku] process only the second.
     */
    fun syncPurchases(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchases: MutableList<Purchase>?,
        sku: String
    ) {
        viewModelScope.launch {
            if (purchases != null) {
                for (purchase in purchases) {
                    val isOwnedProduct = purchase.products.contains(sku)
                    if (isOwnedProduct) {
                        val result = handlePurchaseUseCase.processPurchase(billingResult, billingClient, purchase)
                        _handledPurchaseResult.value = result
                    }
                }
            }
        }
    }

    /**
     * Fetches product details for the sku and stores whatever result type the use case returns.
     */
    fun setPurchase(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            val result = setPurchaseUseCase.getProductDetails(billingClient, sku)
            _purchaseResult.value = result
        }
    }

    /**
     * The caller supplies the full bearer string here, unlike the subscription calls, which build
     * it from the stored token.
     */
    fun createPurchase(bearer: String, body: PurchaseTokenRequest) {
        viewModelScope.launch {
            _createPurchaseResult.value = createPurchaseUseCase(bearer, body)
        }
    }

    /**
     * Uses postValue because this runs on the injected dispatcher rather than the main thread.
     * Because postValue delivers only the latest pending value, an observer can miss Loading if
     * the result arrives first. Only HTTP and IO failures become error states. Other exceptions
     * are not caught here.
     */
    fun fetchUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                _userInfo.postValue(UiState.Loading(true))
                val result = getSubscriptionCheckUsecase("Bearer ${getAccessTokenPrefUseCase() ?: ""}")
                _userInfo.postValue(UiState.Success(result))
            } catch (e: HttpException) {
                _userInfo.postValue(UiState.HttpError(e.code(), e.message(), e))
            } catch (e: IOException) {
                _userInfo.postValue(UiState.IoError(e.message, e))
            }
        }
    }

    /**
     * Runs in viewModelScope's default main context but still posts. Failures map to the same
     * HttpError and IoError shapes as in fetchUserInfo.
     */
    fun getUserInfoSubscriptionError() {
        viewModelScope.launch {
            try {
                UiState.Loading(true)
                val result = getListBenefitUseCase()
                _userInfoSubscription.postValue(UiState.Success(result))
            } catch (e: HttpException) {
                _userInfoSubscription.postValue(UiState.HttpError(e.code(), e.message(), e))
            } catch (e: IOException) {
                _userInfoSubscription.postValue(UiState.IoError(e.message, e))
            }
        }
    }

    /**
     * Posts success only. This method has no catch, so any failure from the token or check call is
     * not turned into a UiState.
     */
    fun fetchSubscriptionStatus() {
        viewModelScope.launch(dispatcher) {
            val result = UiState.Success(getSubscriptionCheckUsecase("Bearer ${getAccessTokenPrefUseCase() ?: ""}"))
            _subscriptionStatus.postValue(result)
        }
    }

    /**
     * On an HTTP or IO failure, this falls back to the error use case's entities, or to a default
     * SubscriptionCheckEntities when that returns null. Both outcomes are still posted as Success,
     * so observers of userInfoResult never receive an error state.
     */
    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase.invoke()
                val result = getSubscriptionCheckUsecase.invoke("Bearer ${token ?: ""}")
                _userInfoResult.postValue(UiState.Success(result))
            } catch (e: HttpException) {
                Logger.error("Error: $e")
                val getAccessType = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                _userInfoResult.postValue(UiState.Success(getAccessType))
            } catch (e: IOException) {
                Logger.error("Error: $e")
                val getAccessType = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                _userInfoResult.postValue(UiState.Success(getAccessType))
            }
        }
    }

    /**
     * Re-runs the full loading, success or error cycle on userInfo.
     */
    fun refresh() {
        fetchUserInfo()
    }

    /**
     * These holders are declared after the methods, but they are initialized during construction.
     * A method only runs after construction, so the holders always exist by the time any method
     * writes to them.
     */
    private val _userInfo = MutableLiveData<UiState<Any?>>()
    private var _userInfoResult = MutableLiveData<UiState<Any?>>()
    private val _subscriptionStatus = MutableLiveData<UiState<Any?>>()
    val userInfo: LiveData<UiState<Any?>> = _userInfo
    val userInfoResult: LiveData<UiState<Any?>> = _userInfoResult
    val subscriptionStatus: LiveData<UiState<Any?>> = _subscriptionStatus

    private val _userInfoSubscription = MutableLiveData<UiState<Any?>>()
    val userInfoSubscription: LiveData<UiState<Any?>> = _userInfoSubscription

    /**
     * Billing results are typed as Any, so observers must cast them to the type each use case
     * actually returns.
     */
    private val _checkPurchaseResult = MutableLiveData<Any>()
    val checkPurchaseResult: MutableLiveData<Any> = _checkPurchaseResult
    private val _handledPurchaseResult = MutableLiveData<Any>()
    val handledPurchaseResult: LiveData<Any> = _handledPurchaseResult
    private val _createPurchaseResult = MutableLiveData<Any>()
    val createPurchaseResult: LiveData<Any> = _createPurchaseResult
    private val _purchaseResult = MutableLiveData<Any>()
    val purchaseResult: MutableLiveData<Any> = _purchaseResult
}
