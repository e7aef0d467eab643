/*
 * Checks the user's subscription status and exposes the result as LiveData. getSubscriptionCheck
 * reads the stored access token and calls the subscription check on the injected dispatcher. It
 * then posts the result, which observers read through getSubscriptionState. On HTTP or network
 * failure it still posts a usable entity, so observers always receive a success value from this
 * method.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import usecase.GetUserInfoSubscriptionErrorUseCase

class ThemeBottomSheetViewModel(
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds the latest posted result; postValue is used because the writes happen on the injected
     * dispatcher, not necessarily the main thread.
     */
    private var subscriptionState = MutableLiveData<ApiResult<SubscriptionCheckEntities?>>()
    fun getSubscriptionState(): LiveData<ApiResult<SubscriptionCheckEntities?>> = subscriptionState

    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                // A missing token still sends a header: "Bearer " followed by an empty string.
                val result = getSubscriptionCheckUsecase.invoke("Bearer ${accessToken ?: ""}")
                subscriptionState.postValue(ApiResult.ApiSuccess(result))
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                subscriptionState.postValue(
                    ApiResult.ApiSuccess(
                        getUserInfoSubscriptionErrorUseCase.invoke()
                            ?: SubscriptionCheckEntities() // fallback
                    )
                )
            } catch (e: IOException) {
                // Network I/O errors take the same fallback path; exceptions of any other type are
                // not caught here.
                Logger.log("Error: $e")
                subscriptionState.postValue(
                    ApiResult.ApiSuccess(
                        getUserInfoSubscriptionErrorUseCase.invoke()
                            ?: SubscriptionCheckEntities() // fallback
                    )
                )
            }
        }
    }

}
