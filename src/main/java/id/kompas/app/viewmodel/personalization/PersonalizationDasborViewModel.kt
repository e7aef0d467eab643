/*
 * Runs personalization and subscription requests on the injected dispatcher inside viewModelScope
 * and reports each outcome through LiveData. submitBody and loadPersonalizationList each post
 * Loading, then Success with the repository result, or IoError or HttpError when the call throws
 * those types; any other exception is not caught here. loadSubscriptionStatus reads the stored
 * access token and checks the subscription. On failure it posts a fallback entity as Success, not
 * an error state.
 */
package id.kompas.app.viewmodel.personalization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.RequestBody
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import app.personalization.PersonalizationRepositoryImpl as PersonalizationRepository
import java.io.IOException

class PersonalizationDasborViewModel(
    private val repository: PersonalizationRepository,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * bodyState and listState are public and mutable, so the getters below only give callers a
     * read-only view of these same objects.
     */
    val bodyState = MutableLiveData<UiState<Any?>>()
    val listState = MutableLiveData<UiState<Any?>>()
    /**
     * Only Success is ever posted here, so observers never see Loading or an error for the
     * subscription check.
     */
    var subscriptionState = MutableLiveData<UiState<SubscriptionCheckEntities>>()

    fun getBodyStateLiveData(): LiveData<UiState<Any?>> = bodyState
    fun getListStateLiveData(): LiveData<UiState<Any?>> = listState

    // params bearer -> String
    // params body -> RequestBody
    // passing both params into repository
    fun submitBody(bearer: String, body: RequestBody) {
        Logger.log("[Pilihanku] add my body $body")
        viewModelScope.launch(dispatcher) {
            try {
                // postValue is used because this runs off the main thread. If Loading and Success
                // are both posted before the main thread handles them, observers may only receive
                // Success.
                bodyState.postValue(UiState.Loading(true))
                val data = repository.addPersonalizations(bearer, body)
                bodyState.postValue(UiState.Success(data))
            } catch (e: IOException) {
                bodyState.postValue(UiState.IoError("[IO] error ${e.message} please retry", throwable = e))
            } catch (e: HttpException) {
                bodyState.postValue(
                    UiState.HttpError(
                        code = e.code(),
                        message = "[HTTP] error ${e.message} please retry",
                        throwable = e
                    )
                )
            }
        }
    }

    // params bearer -> String
    // params sortBy -> String
    // passing both params into repository
    fun loadPersonalizationList(bearer: String, sortBy: String = "") {
        viewModelScope.launch(dispatcher) {
            try {
                listState.postValue(UiState.Loading(true))
                // sortBy defaults to an empty string and is passed through unchanged.
                val data = repository.getPersonalizationList(bearer, sortBy)
                listState.postValue(UiState.Success(data))
            } catch (e: IOException) {
                listState.postValue(UiState.IoError("[IO] error ${e.message} please retry", throwable = e))
            } catch (e: HttpException) {
                listState.postValue(
                    UiState.HttpError(
                        code = e.code(),
                        message = "[HTTP] error ${e.message} please retry",
                        throwable = e
                    )
                )
            }
        }
    }

    fun loadSubscriptionStatus() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = accessTokenPrefUseCase.invoke()
                // A null token is replaced by an empty one, so the check is still sent rather than
                // skipped.
                val data = subscriptionCheckUseCase.invoke("Bearer ${token ?: ""}")
                subscriptionState.postValue(UiState.Success(data))
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                // The error use case supplies a substitute entity. If it returns null, a
                // default-constructed entity is posted instead, so observers still get a value.
                val dataNotFound = userInfoSubscriptionErrorUseCase.invoke()
                    ?: SubscriptionCheckEntities()
                subscriptionState.postValue(UiState.Success(dataNotFound))
            } catch (e: IOException) {
                Logger.log("Error: $e")
                // Applies the same fallback as the HTTP branch, so both failure kinds look the
                // same to observers.
                val dataNotFound = userInfoSubscriptionErrorUseCase.invoke()
                    ?: SubscriptionCheckEntities()
                subscriptionState.postValue(UiState.Success(dataNotFound))
            }
        }
    }

}
