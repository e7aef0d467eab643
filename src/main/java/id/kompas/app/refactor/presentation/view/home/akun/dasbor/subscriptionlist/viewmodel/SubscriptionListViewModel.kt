/*
 * Loads the signed-in user's subscriptions with a bearer token read from stored preferences, turns
 * them into a flat list of section rows for an adapter, and publishes loading, success or failure
 * through a StateFlow. A 401 response refreshes the token and repeats the whole load. A second
 * StateFlow carries the result of syncing a store purchase token with the account, and a LiveData
 * carries the Play Billing purchase query together with the product ids to match. Plain flags for
 * connectivity, loaded state and purchasing are set and read by the screen.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.subscriptionlist.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.api.SubscriptionApi
import authtoken.GetAccessTokenPrefUseCase
import app.datastore.DataStoreRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import com.android.billingclient.api.BillingClient
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import java.io.IOException
import subscription.adapter.model.SectionFirstSubscription
import subscription.adapter.model.SectionDefaultSubscription
import subscription.adapter.model.SectionTitle
import subscription.adapter.model.SectionGracePeriod
import app.payment2.SubscriptionUseCases
import app.model2.SetPaywallHomeModel
import app.auth.token2.GetRefreshTokenUseCase
import app.result.ApiResult
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import app.subscription.model.SubscriptionUser
import app.subscription.model.SyncAccountSubscriptionEntities
import app.subscription2.SyncAccountSubscriptionUseCase
import usecase.UserInfoUseCaseImpl

class SubscriptionListViewModel(
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getRefreshTokenPrefUseCase: GetRefreshTokenUseCase,
    private val getUserInfoPrefUseCase: UserInfoUseCaseImpl,
    private val checkPurchaseUseCase: SubscriptionUseCases,
    private val dispatcher: CoroutineDispatcher,
    private val repository: SubscriptionApi,
    private val dataStoreRepository: DataStoreRepository,
    private val syncAccountSubscriptionUseCase: SyncAccountSubscriptionUseCase,
) : ViewModel() {
    var refreshing: Boolean = false

    /**
     * Starts as ApiEmpty so collectors get a value before any load; subscriptionList exposes it
     * read-only.
     */
    private val subscriptionListState = MutableStateFlow<ApiResult<List<Any>>>(ApiResult.ApiEmpty(""))
    val subscriptionList = subscriptionListState.asStateFlow()

    private val checkedLiveData = MutableLiveData<SetPaywallHomeModel>()
    val checkedLive: LiveData<SetPaywallHomeModel>
        get() = checkedLiveData

    private val subscriptionDetailState = MutableStateFlow<ApiResult<SyncAccountSubscriptionEntities>>(ApiResult.ApiEmpty(""))
    val subscriptionDetail = subscriptionDetailState.asStateFlow()

    var loading: Boolean? = null

    /**
     * Runs on viewModelScope's default dispatcher rather than the injected one; the skus list is
     * passed through unchanged next to the query result so observers can match purchases against
     * it.
     */
    fun getPaymentChecked(
        billingClient: BillingClient,
        skus: List<String> = listOf(
            "koidmmekmpsalldig001",
            "koidmmekmpsalldig012",
        ),
    ) {
        viewModelScope.launch {
            val paywallHomePurchase = checkPurchaseUseCase.queryPurchases(billingClient)
            val paywallHomeModel = SetPaywallHomeModel(
                checked = paywallHomePurchase,
                skus = skus,
            )
            // postValue lets the update be delivered from whatever thread the query resumed on.
            checkedLiveData.postValue(paywallHomeModel)
        }
    }

    fun getSubscriptionList() {
        // Each call launches its own coroutine on the injected dispatcher, so overlapping calls
        // can interleave their state updates.
        viewModelScope.launch(dispatcher) {
            val tokken = getAccessTokenPrefUseCase.invoke()
            val mToken = "Bearer $tokken"

            // Loading is emitted only after the token is read, so the token lookup happens before
            // observers see loading.
            subscriptionListState.value = ApiResult.ApiLoading(isLoading = true)
            try {
                val datas = repository.getSubscriptions(mToken)
                // A null response becomes an empty list, which still yields ApiSuccess with no
                // rows.
                val mappingData = mappingListSubscription(datas.orEmpty())
                subscriptionListState.value = ApiResult.ApiSuccess(value = mappingData)
            } catch (e: HttpException) {
                if (e.code() == 401) {
                    // Only this branch leaves the state at ApiLoading; it is replaced when the
                    // retried call emits. The retry goes back through this same method, so a
                    // repeated 401 refreshes again.
                    requestRefreshToken { getSubscriptionList() }
                } else {
                    subscriptionListState.value = ApiResult.ApiFailed(e.code(), e.message(), throwable = e)
                }
            } catch (e: IOException) {
                // Only HTTP and I/O failures are mapped to states; any other exception propagates
                // out of the coroutine.
                subscriptionListState.value = ApiResult.ApiNetworkFailed(e.message, throwable = e)
            }
        }
    }

    /**
     * Example with three subscriptions where the first has status 1: grace-period row, current
     * title, first row for item 0, "also subscribed" title, then default rows for items 1 and 2.
     * With only two subscriptions, the second title is skipped because one remaining item is not
     * more than 1.
     */
    private suspend fun mappingListSubscription(datas: List<SubscriptionUser>): List<Any> {
        val dataList = arrayListOf<Any>()

        if (datas.isEmpty()) {
            return dataList
        }

        if (datas.first().status == 1) {
            // Entry 14 of the stored user info is the total grace period; the row shows the days left
            val subscriptionInfo = SubscriptionCheckEntities.getRemainingDays(getUserInfoPrefUseCase.invoke().first()?.get(14) as? Int)
            dataList.add(SectionGracePeriod(subscriptionInfo))
        }
        dataList.add(SectionTitle("Paket Langganan Saat Ini"))
        dataList.add(SectionFirstSubscription(datas.first()))
        val listUser = datas.drop(1)
        if (listUser.size > 1) {
            dataList.add(SectionTitle("Anda Juga Berlangganan"))
        }
        listUser.forEach {
            dataList.add(SectionDefaultSubscription(it))
        }
        return dataList
    }

    /**
     * Suspends the caller for as long as the refresh flow keeps emitting, and runs doAction once
     * for each emitted value that is not the failure marker.
     */
    private suspend fun requestRefreshToken(doAction: () -> Unit) {
        getRefreshTokenPrefUseCase().collectLatest { refreshToken ->
            // "request-failed" marks an unsuccessful token refresh
            if (refreshToken != "request-failed") {
                doAction()
            }
        }
    }

    fun setSubscribeValue(isSubscribe: Boolean) {
        viewModelScope.launch(dispatcher) {
            // Writes the flag on the injected dispatcher; nothing here reads it back.
            dataStoreRepository.saveSubscribeValue(isSubscribe)
        }
    }

    fun syncAccountSubscription(body: PurchaseTokenRequest) {
        viewModelScope.launch(dispatcher) {
            val tokken = getAccessTokenPrefUseCase.invoke()
            val mToken = "Bearer $tokken"
            
            // Unlike the list load, this path has no 401 or exception handling here: whatever the
            // use case returns replaces the loading state directly.
            subscriptionDetailState.value = ApiResult.ApiLoading(isLoading = true)
            val result = syncAccountSubscriptionUseCase(mToken, body)
            subscriptionDetailState.value = result
        }
    }

    companion object

    /** The last connectivity the screen reported; null until it has reported one. */
    private var connected: Boolean? = null
    private var dataLoaded = false
    private var purchasing = false

    fun isConnected(): Boolean? = connected

    fun setConnected(isConnected: Boolean) {
        connected = isConnected
    }

    /** Whether the list has loaded once since the last reload began. */
    fun isDataLoaded(): Boolean = dataLoaded

    fun setDataLoaded(isLoaded: Boolean) {
        dataLoaded = isLoaded
    }

    /** Whether a store purchase is under way. */
    fun setPurchasing(isPurchasing: Boolean) {
        purchasing = isPurchasing
    }
}
