/*
 * Holds screen state for locally stored e-books and the user's subscription status, exposing each
 * through read-only LiveData backed by a private mutable field. The subscription check starts as
 * soon as the view model is built. The e-book list loads only when loadLocalEbook is called, and
 * deleting an e-book reloads the list afterward. All work runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package id.kompas.app.refactor.presentation.view.home.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.usecase3.GetLocalEbookUseCase
import app.usecase3.SaveEbookUseCase
import authtoken.GetAccessTokenPrefUseCase
import book.LocalEBookEntities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Log2
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException

class MyBookViewModel(
    private val getLocalEbookUseCase: GetLocalEbookUseCase,
    private val deleteEbookUseCase: SaveEbookUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val dispatcher: CoroutineDispatcher,
): ViewModel() {
    private val _localEbookData = MutableLiveData<List<LocalEBookEntities>>()
    val localEbookData: LiveData<List<LocalEBookEntities>> get() = _localEbookData


    private var _subscriptionCheckData = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionCheckData: LiveData<ApiResult<SubscriptionCheckEntities>> get() = _subscriptionCheckData

    /**
     * Runs at construction, so subscriptionCheckData gets its first value without the screen
     * having to ask for it.
     */
    init {
        loadSubscriptionCheck()
    }

    fun deleteLocalEbook(data:LocalEBookEntities) {
        viewModelScope.launch {
            // The reload runs in the same coroutine after this call returns, so the fresh list is
            // read only once the delete has finished.
            deleteEbookUseCase(data)
            loadLocalEbook()
        }
    }

    fun loadLocalEbook() {
        viewModelScope.launch(dispatcher) {
            // Uses postValue rather than setValue because the injected dispatcher may run this
            // block off the main thread.
            _localEbookData.postValue(getLocalEbookUseCase())
        }
    }

    fun loadSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase()
                val result =
                    getSubscriptionCheckUsecase(
                        "Bearer ${accessToken ?: ""}"
                    )
                val success = ApiResult.ApiSuccess(
                    value = result
                )
                _subscriptionCheckData.postValue(success)

                Log2.log("coba cek status membership vm $success")
            } catch (e: HttpException) {
                Log2.log("Error: $e")
                // On failure, fall back to the subscription info from the error use case
                _subscriptionCheckData.postValue(
                    ApiResult.ApiSuccess(value = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()))
            } catch (e: IOException) {
                // Network failures get the same fallback as HTTP errors, and both post ApiSuccess.
                // When the error use case returns null, an empty SubscriptionCheckEntities is
                // posted instead.
                Log2.log("Error: $e")
                _subscriptionCheckData.postValue(
                    ApiResult.ApiSuccess(value = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()))
            }
        }

    }

}
