/*
 * Backs an e-book settings screen that lists local e-books, deletes a given set of them and
 * reports membership status. The view observes getLocalEbooks and getMembershipStatus.
 * loadLocalEbooks and checkMembership fill those from their use cases on the injected dispatcher.
 * The membership check starts as soon as the view model is built. It publishes only Success
 * states, falling back to stored error-case user info when the request fails with an HTTP or I/O
 * error.
 */
package id.kompas.app.refactor.presentation.viewmodel.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import book.LocalEBookEntities as BookData
import ebook.DeleteAllEbookUseCase
import app.usecase3.GetLocalEbookUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.HttpException
import state.UiState
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import authtoken.GetAuthTokenUseCase
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase as SaveAccessTokenPrefUseCase
import authtoken.SaveRefreshTokenUseCase as SaveRefreshTokenPrefUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import app.subscription.model.SubscriptionCheckEntities
import java.io.IOException

class SettingBookViewModel(
    private val localEbookUseCase: GetLocalEbookUseCase,
    private val deleteAllEbookUseCase: DeleteAllEbookUseCase,
    private val authTokenUseCase: GetAuthTokenUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val refreshTokenPrefUseCase: GetRefreshTokenPrefUseCase,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenPrefUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenPrefUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val localEbooks = MutableLiveData<List<BookData>?>()
    private val ebookStatus = MutableLiveData<Any>()
    private var membershipStatus = MutableLiveData<UiState<Any?>>()

    /**
     * Starts the membership request on construction, so the status is filled without a call from
     * the view.
     */
    init {
        checkMembership()
    }

    /**
     * Deletes the list passed in, not the localEbooks field it shadows, and does not reload
     * anything. The caller must call loadLocalEbooks afterwards for observers to see the updated
     * list.
     */
    fun deleteAllEbooks(localEbooks: List<BookData>) {
        viewModelScope.launch {
            deleteAllEbookUseCase.execute(localEbooks)
        }
    }

    fun getLocalEbooks(): LiveData<List<BookData>?> = localEbooks

    /**
     * Replaces the whole list with what the use case returns, which may be null.
     */
    fun loadLocalEbooks() {
        viewModelScope.launch(dispatcher) {
            localEbooks.value = localEbookUseCase.invoke()
        }
    }

    fun getMembershipStatus(): LiveData<UiState<Any?>> = membershipStatus

    /**
     * The stored access token goes into a Bearer header, so a null token is sent as "Bearer ".
     * Exception types other than HttpException and IOException are not caught here. Both caught
     * cases publish Success with the error-case info, or with an empty SubscriptionCheckEntities
     * when that info is null, so this method never sets a failure state.
     */
    fun checkMembership() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = accessTokenPrefUseCase.invoke()

                val data = subscriptionCheckUseCase.invoke("Bearer ${token ?: ""}")

                val success = UiState.Success(data)
                membershipStatus.value = success
                Logger.log("coba cek status membership vm $success")
            } catch (e: HttpException) {
                // On failure, fall back to the error-case user info
                Logger.log("Error: $e")
                membershipStatus.value =
                    UiState.Success(userInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                membershipStatus.value =
                    UiState.Success(userInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
            }
        }
    }
}
