/*
 * Backs a book bottom sheet by loading free books, an ebook key, a book's stored detail, local
 * ebooks and a subscription check, each in its own coroutine on viewModelScope. Each result is
 * published to a LiveData that the view observes. Most loads run on the injected dispatcher, but
 * getFreeBook uses the scope's default. For the key and free-book requests, HttpException becomes
 * ApiFailed carrying the status code and IOException becomes ApiNetworkFailed. The subscription
 * check caches non-blank sources in AppState and reports ApiSuccess even when the request throws.
 */
package id.kompas.app.refactor.presentation.view.home.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import logging.Logger
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.util3.StringHelper
import app.usecase3.SaveEbookUseCase
import app.usecase3.GetBookKeyUseCase
import app.usecase3.GetDetailBookByIdUseCase
import app.usecase3.GetFreeBookUseCase
import app.usecase3.GetLocalEbookUseCase
import app.model.AuthTokenEntities
import authtoken.GetAccessTokenPrefUseCase
import authtoken.GetAuthTokenUseCase
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import book.FreeBookEntities
import book.LocalEBookEntities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import usecase.GetUserInfoSubscriptionErrorUseCase

class BookBottomSheetViewModel(
    private val getFreeBookUseCase: GetFreeBookUseCase,
    private val getBookKeyUseCase: GetBookKeyUseCase,
    private val getLocalEbookUseCase: GetLocalEbookUseCase,
    private val insertEBookUseCase: SaveEbookUseCase,
    private val getAuthTokenUseCase: GetAuthTokenUseCase,
    private val getDetailBookByIdUseCase: GetDetailBookByIdUseCase,
    private val getRefreshTokenPrefUseCase: GetRefreshTokenPrefUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Keeps the last free-book result so refreshBookState can deliver it again.
     */
    private val _freeBookLiveData: MutableLiveData<ApiResult<FreeBookEntities>> = MutableLiveData()
    private val _eBookKeyLiveData: MutableLiveData<ApiResult<String>> = MutableLiveData()
    private val _detailLiveData: MutableLiveData<LocalEBookEntities> = MutableLiveData()
    private val eBookInsertLiveData: MutableLiveData<ApiResult<AuthTokenEntities>> = MutableLiveData()
    /**
     * Has no public getter and is filled only by getLocalEbook, which insertEBook also calls.
     */
    private val localEbooksLiveData: MutableLiveData<List<LocalEBookEntities>> = MutableLiveData()
    /**
     * Only getSubscriptionCheck writes this, and it always writes ApiSuccess, so failures reach
     * observers as fallback data.
     */
    private var _subscriptionCheckLiveData: MutableLiveData<ApiResult<SubscriptionCheckEntities>> =
        MutableLiveData()

    val freeBookLiveData: LiveData<ApiResult<FreeBookEntities>>
        get() = _freeBookLiveData

    val eBookKeyLiveData: LiveData<ApiResult<String>>
        get() = _eBookKeyLiveData

    /**
     * Returns the same instance that getDetailById writes to.
     */
    val detailLiveData: MutableLiveData<LocalEBookEntities>
        get() = _detailLiveData

    val subscriptionCheckLiveData: LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = _subscriptionCheckLiveData

    fun getDetailById(bookId: String) {
        viewModelScope.launch(dispatcher) {
            // There is no try here, so an exception from the lookup ends the coroutine and the
            // LiveData keeps its previous value.
            val bookByIdDataBase = getDetailBookByIdUseCase(bookId)
            _detailLiveData.value = bookByIdDataBase
        }
    }

    fun getEBookKey() {
        viewModelScope.launch(dispatcher) {
            try {
                val response = getBookKeyUseCase()
                _eBookKeyLiveData.value = ApiSuccess(response)
            } catch (error: HttpException) {
                // The message embeds the exception's own message, and the status code stays
                // available for callers that branch on it.
                _eBookKeyLiveData.value = ApiFailed(
                    error.code(),
                    "[HTTP] error ${error.message} please retry",
                    error
                )
            } catch (error: IOException) {
                // This covers transport failures that have no HTTP status; exception types other
                // than these two are not caught.
                _eBookKeyLiveData.value =
                    ApiNetworkFailed("[IO] error ${error.message} please retry", error)
            }
        }
    }

    fun getFreeBook() {
        // No dispatcher is passed, so this runs on viewModelScope's default context rather than
        // the injected one.
        viewModelScope.launch {
            try {
                val response = getFreeBookUseCase()
                _freeBookLiveData.value = ApiSuccess(response)
            } catch (error: HttpException) {
                _freeBookLiveData.value = ApiFailed(
                    error.code(),
                    "[HTTP] error ${error.message} please retry",
                    error
                )
            } catch (error: IOException) {
                _freeBookLiveData.value =
                    ApiNetworkFailed("[IO] error ${error.message} please retry", error)
            }
        }
    }

    fun getLocalEbook() {
        viewModelScope.launch(dispatcher) {
            // The whole list is replaced with the use case's current result, and no merging is
            // done.
            localEbooksLiveData.value = getLocalEbookUseCase()!!
        }
    }

    fun getSubscriptionCheck(id: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                // The bearer value is built from the stored access token, and id is passed as the
                // source even when it is null.
                val response = getSubscriptionCheckUsecase(
                    bearer = StringHelper.bearerToken(getAccessTokenPrefUseCase()),
                    source = id
                )
                // Null, empty and whitespace-only ids still query the server but are not cached,
                // for example "  " is skipped.
                if (!id.isNullOrBlank()) {
                    AppState.instance.addSubscription(
                        source = id,
                        data = response
                    )
                }
                // The id and the response are both logged before observers are notified.
                Logger.log("getSubscriptionCheck::Success: $id | $response")
                _subscriptionCheckLiveData.value = ApiSuccess(response)
            } catch (e: Exception) {
                // This catches every Exception, including HTTP and I/O errors, so observers never
                // receive ApiFailed from this method.
                Logger.log("getSubscriptionCheck::Error: $e")
                // Fall back to the stored subscription info, or an empty result when none is available
                _subscriptionCheckLiveData.value = ApiSuccess(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            }
        }
    }

    fun insertEBook(data: LocalEBookEntities) {
        viewModelScope.launch(dispatcher) {
            // The save finishes before getLocalEbook runs, so the reloaded list includes the new
            // book; getLocalEbook then launches its own coroutine.
            insertEBookUseCase(data)
            getLocalEbook()
        }
    }

    /**
     * Delivers the last free books result again, so the sheet rebuilds its list for the book it
     * now shows; nothing happens before the first result.
     */
    fun refreshBookState() {
        // LiveData notifies active observers on every value set, even when the value is equal, so
        // assigning it back triggers a redraw.
        _freeBookLiveData.value?.let { _freeBookLiveData.value = it }
    }
}
