/*
 * Backs a book settings screen: it loads the locally stored ebooks, deletes a chosen batch of them
 * and checks the user's subscription. Each result goes into a private MutableLiveData, and the
 * screen observes it through a getter typed as read-only LiveData. The subscription check starts
 * as soon as the view model is created and can be run again later. If the network call fails with
 * an HTTP or IO error, a locally stored status is published instead, still wrapped as ApiSuccess.
 */
package id.kompas.app.refactor.presentation.view.home.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.AuthTokenEntities
import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.usecase3.GetLocalEbookUseCase
import ebook.DeleteAllEbookUseCase
import authtoken.GetAccessTokenPrefUseCase
import authtoken.GetAuthTokenUseCase
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import book.LocalEBookEntities
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import usecase.GetUserInfoSubscriptionErrorUseCase

/**
 * The injected dispatcher runs the ebook load and the subscription check, while deletion runs on
 * viewModelScope's own dispatcher.
 */
class SettingBookViewModel(
    private val getLocalEbookUseCase: GetLocalEbookUseCase,
    private val deleteAllEbookUseCase: DeleteAllEbookUseCase,
    private val getAuthTokenUseCase : GetAuthTokenUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getRefreshTokenPrefUseCase: GetRefreshTokenPrefUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenUseCase,
    private val dispatcher: CoroutineDispatcher,
    ) : ViewModel() {
    /**
     * Holds no value until the first getLocalEbook call completes.
     */
    private val localEbooksLiveData = MutableLiveData<List<LocalEBookEntities>>()

    private val deleteResultLiveData = MutableLiveData<ApiResult<AuthTokenEntities>>()

    /**
     * Each run of getSubscriptionCheck replaces the previous value here.
     */
    private var subscriptionCheckLiveData = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()

    init {
        // Because the check starts here, observers get a status without the screen having to
        // request one.
        getSubscriptionCheck()
    }


    /**
     * This does not reload localEbooksLiveData, so call getLocalEbook afterwards to publish the
     * updated list.
     */
    fun deleteMultiple(localEbooks: List<LocalEBookEntities>) {
        viewModelScope.launch {
           deleteAllEbookUseCase.execute(localEbooks)
        }
    }

    fun getSubscriptionCheckResult(): LiveData<ApiResult<SubscriptionCheckEntities>> {
        return subscriptionCheckLiveData
    }

    fun getLocalEbook() {
        viewModelScope.launch(dispatcher) {
            val localEbookList = getLocalEbookUseCase.invoke()

            // Replaces the whole published list rather than merging it with the old one.
            localEbooksLiveData.value = localEbookList // Kemaskini nilai LiveData
        }
    }

    fun getLocalEbooks(): LiveData<List<LocalEBookEntities>> {
        return localEbooksLiveData
    }
    fun getSubscriptionCheck(){
            viewModelScope.launch(dispatcher) {
                try {
                    // The access token is read from preferences on every call and sent with the
                    // Bearer scheme.
                    val checkSubscription = getSubscriptionCheckUsecase(
                        "Bearer ${getAccessTokenPrefUseCase.invoke() ?: ""}"
                    )

                    val data = ApiSuccess(checkSubscription)
                    subscriptionCheckLiveData.value = data
                    Logger.tree.debug("coba cek status membership vm "+data)
                } catch (e: HttpException) {
                    // Fall back to the locally stored subscription status
                    Logger.tree.debug("Error: $e")
                    // Falls back to the stored status, or to a default SubscriptionCheckEntities
                    // if none is stored, so observers cannot tell this from a live result.
                    val status = getUserInfoSubscriptionErrorUseCase.invoke()
                    subscriptionCheckLiveData.value = ApiSuccess(status ?: SubscriptionCheckEntities())

                } catch (e: IOException) {
                    // Network failures take the same fallback, while exception types other than
                    // these two are not caught here.
                    Logger.tree.debug("Error: $e")
                    val status = getUserInfoSubscriptionErrorUseCase.invoke()
                    subscriptionCheckLiveData.value = ApiSuccess(status ?: SubscriptionCheckEntities())
                }
            }
    }

}
