/*
 * Exposes screen state for loading and changing personalization data: a subscription check made
 * with the stored access token, anonymous and bearer-authorised personalization lists, submitting
 * and updating a personalization, and user info for a bearer. Each public method launches its own
 * coroutine in viewModelScope and writes into one private MutableLiveData, which is exposed
 * read-only through a matching getter. Most methods post UiState.Loading, then Success, IoError or
 * HttpError. The subscription check posts only Success, falling back to stored error info. Calls
 * don't depend on each other's order, but a repeated call overwrites its holder's previous value.
 */
package id.kompas.app.viewmodel.personalization

import authtoken.GetAccessTokenPrefUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.RequestBody
import app.personalization.PersonalizationRepository
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import state.UiState
import usecase.UserInfoUseCase
import java.io.IOException
import java.util.concurrent.CancellationException

class PersonalizationKidViewModel(
    private val repository: PersonalizationRepository,
    private val useCase: UserInfoUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Each holder below has a getter further down that returns it as plain LiveData, so observers
     * can read but not post.
     */
    private val postResult: MutableLiveData<UiState<Any>> = MutableLiveData()
    private val accessTokenResult: MutableLiveData<Any> = MutableLiveData()
    private val updateResult: MutableLiveData<UiState<Any>> = MutableLiveData()
    private val personalizationListResult: MutableLiveData<UiState<Any>> = MutableLiveData()
    private val anonPersonalizationResult: MutableLiveData<UiState<Any>> = MutableLiveData()
    private var kidProfileResult: MutableLiveData<UiState<Any>> = MutableLiveData()

    fun getPostResult(): LiveData<UiState<Any>> = postResult
    fun getAccessTokenResult(): LiveData<Any> = accessTokenResult
    fun getUpdateResult(): LiveData<UiState<Any>> = updateResult
    fun getAnonPersonalizationResult(): LiveData<UiState<Any>> = anonPersonalizationResult
    fun getKidProfileResult(): LiveData<UiState<Any>> = kidProfileResult
    fun getPersonalizationListResult(): LiveData<UiState<Any>> = personalizationListResult

    fun fetchKidProfile() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                // A missing token is sent as an empty string after the Bearer prefix rather than
                // skipping the call.
                val response = getSubscriptionCheckUsecase.invoke("Bearer ${accessToken ?: ""}")
                kidProfileResult.value = UiState.Success(response)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                val userInfoError = getUserInfoSubscriptionErrorUseCase.invoke()
                // The stored subscription error info is preferred; when it is null, an empty
                // SubscriptionCheckEntities is posted instead.
                kidProfileResult.value = UiState.Success(userInfoError ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                val userInfoError = getUserInfoSubscriptionErrorUseCase.invoke()
                kidProfileResult.value = UiState.Success(userInfoError ?: SubscriptionCheckEntities())
            }
        }
    }

    fun fetchAnonPersonalizationList(sortBy: String = "") {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is posted before the request, so observers see Loading followed by
                // exactly one of Success, HttpError or IoError, unless some other exception
                // escapes.
                anonPersonalizationResult.value = UiState.Loading(true)
                val response = repository.getPersonalizationListAnon(sortBy)
                anonPersonalizationResult.value = UiState.Success(response)
            } catch (e: HttpException) {
                anonPersonalizationResult.value =
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                // Ends the coroutine as cancelled once the HTTP error is reported
                throw CancellationException()
            } catch (e: IOException) {
                anonPersonalizationResult.value =
                    UiState.IoError("[IO] error ${e.message} please retry", e)
            }
        }
    }

    fun submitPersonalization(bearer: String, body: RequestBody) {
        viewModelScope.launch(dispatcher) {
            try {
                postResult.value = UiState.Loading(true)
                val response = repository.submitPersonalization(bearer, body)
                postResult.value = UiState.Success(response)
            } catch (e: IOException) {
                postResult.value = UiState.IoError("[IO] error ${e.message} please retry", e)
            } catch (e: HttpException) {
                postResult.value = UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }
    }

    fun fetchAccessToken(bearer: String) {
        viewModelScope.launch(dispatcher) {
            // The result of getUserInfo is posted as is, with no Loading state and no UiState
            // wrapping. Anything it throws is not caught here.
            accessTokenResult.value = useCase.getUserInfo(bearer)
        }
    }

    fun updateKidPersonalization(personalizationId: Int, bearer: String) {
        // Unlike the other methods, this launch uses viewModelScope's own default dispatcher
        // instead of the injected one.
        viewModelScope.launch {
            try {
                updateResult.value = UiState.Loading(true)
                val response = repository.updateKidPersonalization(bearer, personalizationId)
                updateResult.value = UiState.Success(response)
            } catch (e: IOException) {
                updateResult.value = UiState.IoError("[IO] error ${e.message} please retry", e)
            } catch (e: HttpException) {
                updateResult.value =
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                // Unlike the IO branch, this rethrows after posting, so the launched job ends
                // cancelled rather than completing normally. The HttpError already posted remains
                // in updateResult.
                throw CancellationException()
            }
        }
    }

    fun fetchPersonalizationList(bearer: String, sortBy: String = "") {
        viewModelScope.launch(dispatcher) {
            try {
                personalizationListResult.value = UiState.Loading(true)
                val response = repository.getPersonalizationList(bearer, sortBy)
                personalizationListResult.value = UiState.Success(response)
            } catch (e: HttpException) {
                personalizationListResult.value =
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                // The HTTP branch ends the coroutine by throwing, while the IO branch just posts
                // IoError and returns.
                throw CancellationException()
            } catch (e: IOException) {
                personalizationListResult.value =
                    UiState.IoError("[IO] error ${e.message} please retry", e)
            }
        }
    }
}
