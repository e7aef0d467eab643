/*
 * Requests a subscription check for the stored access token on a coroutine and publishes the
 * outcome through subscriptionResult. HTTP and IO failures are logged and replaced by a fallback
 * entity, or a new empty SubscriptionCheckEntities, still wrapped as ApiSuccess, so those failures
 * never reach observers as an error result. Other exceptions are not caught here.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.result.ApiResult
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException

class BaseViewModel constructor(
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {

    private var _subscriptionResult = MutableLiveData<ApiResult<SubscriptionCheckEntities?>>()
    val subscriptionResult: LiveData<ApiResult<SubscriptionCheckEntities?>>
        get() = _subscriptionResult

    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // The authorization value is "Bearer " followed by the stored token, or by nothing
                // when the token is null.
                val response = getSubscriptionCheckUsecase.invoke(
                    "Bearer ${getAccessTokenPrefUseCase.invoke().orEmpty()}"
                )
                // LiveData setValue must run on the main thread, so this relies on dispatcher
                // being a main-thread dispatcher.
                _subscriptionResult.value = ApiResult.ApiSuccess(response)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                (getUserInfoSubscriptionErrorUseCase.invoke()).let {
                    // The fallback comes from getUserInfoSubscriptionErrorUseCase, and a null
                    // result becomes an empty entity.
                    _subscriptionResult.value =
                        ApiResult.ApiSuccess(it ?: SubscriptionCheckEntities())
                }
            } catch (e: IOException) {
                Logger.log("Error: $e")
                (getUserInfoSubscriptionErrorUseCase.invoke()).let {
                    _subscriptionResult.value =
                        ApiResult.ApiSuccess(it ?: SubscriptionCheckEntities())
                }
            }
        }
    }
}
