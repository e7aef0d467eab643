/*
 * Loads the user's personalization list, submits new personalization choices and checks
 * subscription status, and publishes each outcome through its own LiveData. Each request runs in a
 * viewModelScope coroutine on the injected dispatcher. The list and add calls emit a loading state
 * first, then a success or a failure variant chosen by exception type. The subscription check
 * always ends in success, substituting stored or default data when the network call fails.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.personalization.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.personalization.PersonalizationRepositoryImpl
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException
import java.io.IOException
import usecase.GetUserInfoSubscriptionErrorUseCase

class PersonalizationDasborViewModel(
    private val repository: PersonalizationRepositoryImpl,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _personalizationList = MutableLiveData<ApiResult<PersonalizationListResponse?>>()
    val personalizationList: LiveData<ApiResult<PersonalizationListResponse?>> get() = _personalizationList

    private val _addPersonalizationResult = MutableLiveData<ApiResult<Any?>>()
    val addPersonalizationResult: LiveData<ApiResult<Any?>> get() = _addPersonalizationResult

    /**
     * Unlike the other results this is exposed as a writable MutableLiveData. Within this class
     * only getSubscriptionCheck writes it, and never with a loading or failure state.
     */
    var subscriptionCheck = MutableLiveData<ApiResult<SubscriptionCheckEntities?>>()

    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing stored token still yields the "Bearer " prefix, so the request is
                // still sent rather than skipped.
                val token = "Bearer ${getAccessTokenPrefUseCase.invoke() ?: ""}"
                val data = getSubscriptionCheckUsecase.invoke(token)
                subscriptionCheck.value = ApiResult.ApiSuccess(data)
            } catch (e: HttpException) {
                // HTTP errors such as a 401 and IO errors take the same fallback path, so
                // observers cannot tell a live result from a stored one.
                Logger.Log2.log("Error: $e")
                // On failure, fall back to the locally stored subscription info
                val data = (getUserInfoSubscriptionErrorUseCase.invoke()) ?: SubscriptionCheckEntities()
                subscriptionCheck.value = ApiResult.ApiSuccess(data)
            } catch (e: IOException) {
                Logger.Log2.log("Error: $e")
                val data = (getUserInfoSubscriptionErrorUseCase.invoke()) ?: SubscriptionCheckEntities()
                subscriptionCheck.value = ApiResult.ApiSuccess(data)
            }
        }
    }

    /**
     * sortBy is passed to the repository unchanged.
     */
    fun getPersonalizationList(bearer: String, sortBy: String = "") {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is set before the request, so observers see Loading followed by exactly
                // one of success, network failure or HTTP failure.
                _personalizationList.value = ApiResult.ApiLoading(true)
                val data = repository.getPersonalizationList(bearer, sortBy)
                _personalizationList.value = ApiResult.ApiSuccess(data)
            } catch (e: IOException) {
                // IO errors carry no status code, so they map to ApiNetworkFailed. An HTTP 404
                // would instead reach ApiFailed with code 404.
                _personalizationList.value =
                    ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
            } catch (e: HttpException) {
                _personalizationList.value =
                    ApiResult.ApiFailed(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }
    }

    fun addPersonalizationMultiple(bearer: String, body: RequestBody) {

        // This is logged before the coroutine starts, so it appears even if the request never
        // completes.
        Logger.Log2.log("[Pilihanku] add my body $body")

        viewModelScope.launch(dispatcher) {
            try {
                // This follows the same loading-then-result sequence as getPersonalizationList,
                // but writes to a separate LiveData so list and add states don't overwrite each
                // other.
                _addPersonalizationResult.value = ApiResult.ApiLoading(true)
                val data = repository.addPersonalizations(bearer, body)
                _addPersonalizationResult.value = ApiResult.ApiSuccess(data)
            } catch (e: IOException) {
                _addPersonalizationResult.value =
                    ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
            } catch (e: HttpException) {
                _addPersonalizationResult.value =
                    ApiResult.ApiFailed(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }
    }

}
