/*
 * Shows the user's locally stored e-books and their membership status. Views observe the two
 * LiveData getters. loadLocalEbooks fills the book list, and deleteEbook removes one book and then
 * refills the list. Building the view model starts a membership check at once. That check
 * publishes only Success states and uses fallback user info when the network request fails.
 */
package id.kompas.app.refactor.presentation.viewmodel.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import book.LocalEBookEntities as BookData
import app.usecase3.DeleteEbookUseCase
import app.usecase3.GetLocalEbookUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.HttpException
import state.UiState
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import app.subscription.model.SubscriptionCheckEntities
import java.io.IOException

class MyBookViewModel(
    private val localEbookUseCase: GetLocalEbookUseCase,
    private val deleteEbookUseCase: DeleteEbookUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val localEbooks = MutableLiveData<List<BookData>?>()
    private var membershipStatus = MutableLiveData<UiState<Any?>>()

    /**
     * Runs on construction, so observers of getMembershipStatus get a value without the view
     * calling anything.
     */
    init {
        checkMembership()
    }

    /**
     * The reload comes after the delete call returns, so the list published to observers no longer
     * holds the removed book.
     */
    fun deleteEbook(data: BookData) {
        viewModelScope.launch {
            deleteEbookUseCase.invoke(data)
            loadLocalEbooks()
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
     * The token is read from preferences and sent as a Bearer header: "abc" gives "Bearer abc",
     * and null gives "Bearer ". Only HTTP and I/O errors are caught. Both still publish Success,
     * holding the stored error-case info or, if that is null, an empty SubscriptionCheckEntities.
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
