/*
 * Backs a book bottom sheet by launching coroutines in viewModelScope that call use cases and push
 * their results into private MutableLiveData holders, which the screen reads through getter
 * methods. Most loaders launch on the injected dispatcher, while getFreeBook launches on the
 * scope's own dispatcher. The key, free-book and subscription loaders catch HttpException and
 * IOException. The key and free-book loaders turn these into UiState error values, while the
 * subscription loader falls back to stored user info published as a success. Inserting an e-book
 * reloads the local e-book data.
 */
package id.kompas.app.refactor.presentation.viewmodel.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import authtoken.GetAuthTokenUseCase
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase as SaveAccessTokenPrefUseCase
import authtoken.SaveRefreshTokenUseCase as SaveRefreshTokenPrefUseCase
import app.usecase3.GetBookKeyUseCase
import app.usecase3.GetDetailBookByIdUseCase
import app.usecase3.GetFreeBookUseCase
import app.usecase3.GetLocalEbookUseCase
import app.usecase3.SaveEbookUseCase as InsertEBookUseCase
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import book.LocalEBookEntities as BookData
import app.subscription.model.SubscriptionCheckEntities
import state.UiState
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

class BookBottomSheetViewModel(
    private val getFreeBookUseCase: GetFreeBookUseCase,
    private val getBookKeyUseCase: GetBookKeyUseCase,
    private val getLocalEbookUseCase: GetLocalEbookUseCase,
    private val insertEBookUseCase: InsertEBookUseCase,
    private val getAuthTokenUseCase: GetAuthTokenUseCase,
    private val getDetailBookByIdUseCase: GetDetailBookByIdUseCase,
    private val getRefreshTokenPrefUseCase: GetRefreshTokenPrefUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenPrefUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenPrefUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Every holder is typed Any, so the free-book, key and subscription loaders store UiState
     * wrappers, while getDetailBook and getLocalEbook store raw use-case results; observers have
     * to cast.
     */
    private val freeBookLiveData = MutableLiveData<Any>()
    private val authTokenLiveData = MutableLiveData<Any>()
    private val bookDetailLiveData = MutableLiveData<Any>()
    private val extraLiveData = MutableLiveData<Any>()
    private val localEbookLiveData = MutableLiveData<Any>()
    private var userInfoLiveData = MutableLiveData<Any>()

    /**
     * Stores the book and then calls getLocalEbook so the local holder reflects the insert; the
     * reload starts as its own coroutine only after the insert call returns.
     */
    fun insertEBook(data: BookData) {
        viewModelScope.launch(dispatcher) {
            insertEBookUseCase.invoke(data)
            getLocalEbook()
        }
    }

    fun getLocalEbook() {
        viewModelScope.launch(dispatcher) {
            // The !! means a null result from the use case throws NullPointerException here
            // instead of publishing null.
            localEbookLiveData.value = getLocalEbookUseCase.invoke()!!
        }
    }

    /**
     * Stores the raw lookup result with no UiState wrapper and no catch around the call.
     */
    fun getDetailBook(bookId: String) {
        viewModelScope.launch(dispatcher) {
            bookDetailLiveData.value = getDetailBookByIdUseCase.invoke(bookId)
        }
    }

    fun getUserInfoLiveData(): LiveData<Any> = userInfoLiveData

    fun getSubscriptionUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing access token becomes an empty string, so the header sent is just
                // "Bearer "; a token abc is sent as "Bearer abc".
                val token =
                    getAccessTokenPrefUseCase.invoke() ?: run { "" }
                userInfoLiveData.value =
                    UiState.Success(getSubscriptionCheckUseCase.invoke("Bearer $token"))
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                // On failure, fall back to the user info for subscription errors
                val userInfo = getUserInfoSubscriptionErrorUseCase.invoke()

                // Both failure branches publish Success rather than an error state, using the
                // stored error user info if there is one and otherwise a default
                // SubscriptionCheckEntities, so observers cannot tell a failed check from a live
                // one by the state type.
                userInfoLiveData.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                val userInfo = getUserInfoSubscriptionErrorUseCase.invoke()

                userInfoLiveData.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
            }
        }
    }

    /**
     * Returns the MutableLiveData itself, unlike the other getters, which expose LiveData.
     */
    fun getBookDetailLiveData() = bookDetailLiveData

    fun getAuthToken() {
        viewModelScope.launch(dispatcher) {
            try {
                // Publishes the book key result in the auth-token holder; for example, an HTTP 403
                // yields an HttpError with code 403 and a message ending in "please retry".
                authTokenLiveData.value = UiState.Success(getBookKeyUseCase.invoke())
            } catch (error: HttpException) {
                authTokenLiveData.value = UiState.HttpError(
                    code = error.code(),
                    message = "[HTTP] error ${error.message} please retry",
                    throwable = error
                )
            } catch (error: IOException) {
                authTokenLiveData.value = UiState.IoError(
                    message = "[IO] error ${error.message} please retry",
                    throwable = error
                )
            }
        }
    }

    fun getFreeBookLiveData(): LiveData<Any> {
        return freeBookLiveData
    }

    fun getFreeBook() {
        // Launched without the injected dispatcher, so it runs on viewModelScope's own main
        // dispatcher.
        viewModelScope.launch {
            try {
                freeBookLiveData.value = UiState.Success(getFreeBookUseCase.invoke())
            } catch (error: HttpException) {
                freeBookLiveData.value = UiState.HttpError(
                    code = error.code(),
                    message = "[HTTP] error ${error.message} please retry",
                    throwable = error
                )
            } catch (error: IOException) {
                freeBookLiveData.value = UiState.IoError(
                    message = "[IO] error ${error.message} please retry",
                    throwable = error
                )
            }
        }
    }

    fun getAuthTokenLiveData(): LiveData<Any> = authTokenLiveData
}
