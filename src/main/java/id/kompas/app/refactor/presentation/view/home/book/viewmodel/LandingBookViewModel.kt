/*
 * Backs a book landing screen with four LiveData streams: book results, a keyed status map, a
 * token refresh result and a subscription status. The subscription check starts when the model is
 * built, while the view starts book loading and token refresh itself and reads the results only
 * through the observe methods. Each job runs on the injected dispatcher and writes with `.value`,
 * which LiveData allows only on the main thread, so that dispatcher must run there.
 */
package id.kompas.app.refactor.presentation.view.home.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.AuthTokenEntities
import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.usecase3.GetFreeBookUseCase
import app.usecase3.GetRecommendationBookUseCase
import authtoken.GetAccessTokenPrefUseCase
import authtoken.GetAuthTokenUseCase
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import book.RecommendedBookEntities
import id.kompas.app.refactor.data.remote.request.auth.RefreshTokenRequest
import logging.Logger
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase

class LandingBookViewModel(
    private val getFreeBookUseCase: GetFreeBookUseCase,
    private val getRecommendationBookUseCase: GetRecommendationBookUseCase,
    private val getAuthTokenUseCase: GetAuthTokenUseCase,
    private val getSubscriptionCheckUsecase :SubscriptionCheckUseCase,
    private val getRefreshTokenPrefUseCase : GetRefreshTokenPrefUseCase,
    private val getAccessTokenPrefUseCase : GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase : GetUserInfoSubscriptionErrorUseCase,
    private val saveAccessTokenPrefUseCase : SaveAccessTokenUseCase,
    private val saveRefreshTokenPrefUseCase : SaveRefreshTokenUseCase,
    private val dispatcher:CoroutineDispatcher
):ViewModel() {

    /**
     * Gets the loading state and then the recommendation result, or the failure from either book
     * request.
     */
    private val allBookState : MutableLiveData<ApiResult<RecommendedBookEntities>> = MutableLiveData()
    private val tokenState : MutableLiveData<ApiResult<AuthTokenEntities>> = MutableLiveData()
    private var membershipState : MutableLiveData<ApiResult<SubscriptionCheckEntities>> = MutableLiveData()
    /**
     * Holds one map of results keyed by an Int; the code here only ever writes key 2, for the
     * free-book request.
     */
    private val statusMap: MutableLiveData<Map<Int, ApiResult<Any>>> = MutableLiveData()

    init {
        // Runs once when the model is built, so membership state starts filling before any view
        // observes it.
        getSubscriptionCheck()
    }

    fun getAllBook() {
        viewModelScope.launch(dispatcher) {
            // Under supervisorScope a failed async child does not cancel this scope, so its
            // exception is rethrown from `await()` and caught by the handlers below.
            supervisorScope {
                try {
                    val freeBookJob = async {
                        ApiSuccess(getFreeBookUseCase.invoke())
                    }
                    // The free-book request ends before loading is posted, so if it fails,
                    // allBookState goes straight to the failure with no loading state.
                    val freeBookResult = freeBookJob.await()
                    allBookState.value  =  (ApiLoading(true))
                    // A failure here is caught the same way, and statusMap then gets the failure
                    // instead of the free-book result.
                    allBookState.value = (ApiSuccess(getRecommendationBookUseCase.invoke()))

                    // the free book result is published under key 2
                    val resultMap: Map<Int, ApiResult<Any>> = mapOf(
                        2 to freeBookResult
                    )

                    // Replaces the whole map on each load, so any earlier keys are lost.
                    statusMap.value = resultMap

                } catch (throwable: HttpException) {
                    // Only HttpException and IOException are handled; the same failure object goes
                    // to both streams.
                    val failed: ApiResult<Nothing> = ApiFailed(throwable.code(), "[HTTP] error ${throwable.message} please retry", throwable)
                    allBookState.value = failed

                    val resultMap: Map<Int, ApiResult<Any>> = mapOf(
                        2 to failed
                    )
                    statusMap.value = resultMap

                } catch (throwable: IOException) {
                    // A network failure carries no HTTP status code, unlike the HTTP branch.
                    val failed: ApiResult<Nothing> = ApiNetworkFailed("[IO] error ${throwable.message} please retry", throwable)
                    allBookState.value = failed

                    val resultMap: Map<Int, ApiResult<Any>> = mapOf(
                        2 to failed
                    )
                    statusMap.value = resultMap
                }
            }

        }
    }

    fun observeTokenState(): LiveData<ApiResult<AuthTokenEntities>>{
        return tokenState
    }

    fun getAuthToken(){
        viewModelScope.launch(dispatcher) {
            try {
                // With no stored refresh token, the request is still sent with an empty string.
                val refreshToken = getRefreshTokenPrefUseCase.invoke()?: ""
                val request = RefreshTokenRequest(refreshToken)
                // `also` runs before the assignment, so both tokens are saved before observers see
                // the new state; a null token is saved as "".
                tokenState.value = ApiSuccess(getAuthTokenUseCase.invoke(request)).also {
                    saveAccessTokenPrefUseCase.saveAccessToken(it.value.accessToken?:"")
                    saveRefreshTokenPrefUseCase.saveRefreshToken(it.value.refreshToken?:"")
                }

            }catch(throwable:HttpException){
                tokenState.value = (ApiFailed(throwable.code(), "[HTTP] error ${throwable.message} please retry", throwable))
            }catch(throwable: IOException){
                tokenState.value = (ApiNetworkFailed("[IO] error ${throwable.message} please retry", throwable))

            }
        }
    }

    fun observeStatusMap(): LiveData<Map<Int, ApiResult<Any>>> {
        return statusMap
    }

    fun observeAllBookState(): LiveData<ApiResult<RecommendedBookEntities>> {
        return allBookState
    }

    fun observeMembershipState():LiveData<ApiResult<SubscriptionCheckEntities>>{
        return membershipState
    }
    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // A stored token "abc" gives "Bearer abc"; with none the header is just "Bearer ".
                val token = "Bearer ${getAccessTokenPrefUseCase.invoke()?:""}"
                val data = getSubscriptionCheckUsecase.invoke(token)
                val result = ApiSuccess(data)
                membershipState.value = result
                Logger.log("coba cek status membership vm $result")
            } catch (error: HttpException) {
                Logger.log("Error: $error")
                // Failures still post ApiSuccess, holding the fallback entity or a default
                // SubscriptionCheckEntities, so this stream never emits a failed state.
                membershipState.value =  ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke()?: SubscriptionCheckEntities())
            } catch (error: IOException) {
                Logger.log("Error: $error")
                membershipState.value =  ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke()?: SubscriptionCheckEntities())
            }
        }
    }
}
