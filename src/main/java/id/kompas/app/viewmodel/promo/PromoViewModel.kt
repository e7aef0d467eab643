/*
 * Fetches a promo list and checks the user's subscription, reporting promo results as UiState
 * values through read-only LiveData. Creating the ViewModel starts the subscription check.
 * fetchPromo takes a bearer from its caller, while loadSubscription builds its own from the stored
 * access token. Both run in viewModelScope on the injected dispatcher, so the work is cancelled
 * when the ViewModel is cleared.
 */
package id.kompas.app.viewmodel.promo

import authtoken.GetAccessTokenPrefUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.subscription.model.SubscriptionCheckEntities
import app.network.kids.KidNetworkHolder as PromoRepository
import retrofit2.HttpException
import state.UiState
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException
import id.kompas.app.service.model.promo.Promo

class PromoViewModel(
    private val repository: PromoRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Only this class writes promo states; observers read them through promo.
     */
    private val promoLiveData: MutableLiveData<UiState<Promo>> = MutableLiveData<UiState<Promo>>()
    val promo: LiveData<UiState<Promo>>
        get() = promoLiveData
    /**
     * Holds only Success values, because HTTP and IO failures in loadSubscription are turned into
     * fallback entities.
     */
    private var subscriptionLiveData: MutableLiveData<UiState<SubscriptionCheckEntities>> = MutableLiveData<UiState<SubscriptionCheckEntities>>()

    init {
        // Runs on construction, so the subscription check starts without any call from the UI.
        loadSubscription()
    }

    fun fetchPromo(bearer: String) {
        viewModelScope.launch (dispatcher) {
            try {
                val promo = repository.kidServices.getListPromo(bearer)
                promoLiveData.value = UiState.Success(promo)
            } catch (ex: Throwable) {
                // IO and HTTP failures get their own states, and the HTTP one keeps the status
                // code, for example 404. Any other Throwable becomes UnknownError.
                when (ex) {
                    is IOException -> {
                        promoLiveData.value = UiState.IoError("[IO] error ${ex.message} please retry", ex)
                    }
                    is HttpException -> {
                        promoLiveData.value = UiState.HttpError(ex.code() ,"[HTTP] error ${ex.message} please retry", ex)
                    }
                    else -> {
                        promoLiveData.value = UiState.UnknownError(ex)
                    }
                }
            }
        }
    }

    fun loadSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing token is swapped for a fallback so the Bearer header can still be
                // built.
                val accessToken = getAccessTokenPrefUseCase.invoke() ?: ""
                val bearer = "Bearer $accessToken"
                val userInfo = getSubscriptionCheckUsecase.invoke(bearer)
                subscriptionLiveData.value = UiState.Success(userInfo)
            } catch (exception: HttpException) {
                Logger.error("Error: $exception")
                // The error use case's entity is used first; if it returns null, a
                // default-constructed entity is posted instead. Exceptions other than HTTP and IO
                // are not caught.
                getUserInfoSubscriptionErrorUseCase.invoke()?.let {
                    subscriptionLiveData.value = UiState.Success(it)
                } ?: kotlin.run {
                    subscriptionLiveData.value = UiState.Success(SubscriptionCheckEntities())    //in case we can't get user info, we give a default value
                }
            } catch (exception: IOException) {
                Logger.error("Error: $exception")
                getUserInfoSubscriptionErrorUseCase.invoke()?.let {
                    subscriptionLiveData.value = UiState.Success(it)
                } ?: kotlin.run {
                    subscriptionLiveData.value = UiState.Success(SubscriptionCheckEntities())    //in case we can't get user info, we give a default value
                }
            }
        }
    }
}
