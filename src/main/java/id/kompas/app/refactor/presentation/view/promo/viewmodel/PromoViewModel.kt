/*
 * Starts a subscription check as soon as the ViewModel is built, sending the stored access token
 * as a bearer header, and posts the outcome into a LiveData. The work runs in viewModelScope on
 * the injected dispatcher, so it is cancelled when the ViewModel is cleared. HTTP and IO failures
 * are logged and replaced by a fallback entity.
 */
package id.kompas.app.refactor.presentation.view.promo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.service.model.promo.Promo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.network.kids.KidNetworkHolder
import app.result.ApiResult
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException

class PromoViewModel(
    private val repository: KidNetworkHolder,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher : CoroutineDispatcher
) :
    ViewModel() {
    private val promoResult = MutableLiveData<ApiResult<Promo>>()
    private var subscriptionInfo = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()

    /**
     * Runs after the property initializers above, so subscriptionInfo already exists when the
     * check posts into it.
     */
    init {
        getSubscriptionCheck()
    }

    fun getPromo() : LiveData<ApiResult<Promo>>{
        return promoResult
    }

    fun getSubscriptionCheck(){
        viewModelScope.launch(dispatcher) {
            try {

                val token = getAccessTokenPrefUseCase()
                // A missing token gives the header "Bearer " with nothing after it, while a token
                // abc gives "Bearer abc".
                val result = getSubscriptionCheckUsecase(
                    bearer = "Bearer "+token.orEmpty()
                )
                // postValue is used because the dispatcher may be off the main thread, where
                // setting value directly is not allowed.
                subscriptionInfo.postValue(ApiResult.ApiSuccess(result))
            } catch (throwable: HttpException) {
                Logger.log("Error: $throwable")
                // Observers never get an error result from this path: the error use case's entity
                // is posted as a success, or a default entity if that returns null. Exception
                // types other than these two are not caught here.
                subscriptionInfo.postValue(ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()))
            } catch (throwable: IOException) {
                Logger.log("Error: $throwable")
                subscriptionInfo.postValue(ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()))
            }
        }
    }


}
