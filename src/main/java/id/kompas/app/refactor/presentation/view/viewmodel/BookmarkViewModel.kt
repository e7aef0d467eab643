/*
 * Adds, removes and checks article bookmarks, running each request on a coroutine in
 * viewModelScope with the injected dispatcher. Each request first gets a token through
 * accessTokenCheck and turns it into a bearer header with StringHelper.bearerToken, then calls the
 * repository or the check use case. Results go three ways: wrapped in ApiResult on a
 * SingleLiveEvent, written into the shared BookmarkRegistry, and passed to an optional callback
 * that runs on the main dispatcher. setBookmark picks post or delete from the requested state.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.bookmark.BookmarkRepository
import app.bookmark.domain.BookmarkCheckUseCase
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.resultBookmark.BookmarkChange
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import java.io.IOException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import bookmark.BookmarkRegistry
import app.result.ApiResult
import app.result.SingleLiveEvent
import retrofit2.HttpException
import app.util3.StringHelper
import app.util.readErrorBody

class BookmarkViewModel(
    private val repository: BookmarkRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val bookmarkCheckArticleUseCase: BookmarkCheckUseCase,
    private val dispatcher: CoroutineDispatcher
):ViewModel() {
    /**
     * Holds whatever list updateBookmarkChanges last set; the network calls below never write to
     * it.
     */
    val bookmarkChanges = MutableLiveData<List<BookmarkChange>>()
    /**
     * Outcome of the latest post or delete; both write here, so a delete result is marked with
     * isPostDelete to tell the two apart.
     */
    private val bookmarkResult = SingleLiveEvent<ApiResult<BookmarkedResult>>()
    private val bookmarkCheckResult = SingleLiveEvent<ApiResult<BookmarkCheckArticleResult>>()
    fun getBookmarkCheckResultLiveData(): SingleLiveEvent<ApiResult<BookmarkCheckArticleResult>> {
        return bookmarkCheckResult
    }

    fun getBookmarkResultLiveData() = bookmarkResult

    fun updateBookmarkChanges(bookmarkChange: List<BookmarkChange>) {
        bookmarkChanges.value = bookmarkChange
    }

    fun checkBookmark(
        postNames:List<String>,
        onResult: ((BookmarkCheckArticleResult?) -> Unit)? = null,
    ) {
        // Nothing is requested and nothing is reported when the list is empty or the reader is
        // neither trial nor premium, so onResult is never called and bookmarkCheckResult stays
        // unchanged in those cases.
        if (postNames.isEmpty()) return
        val subscriptionManager = KompasApp.Companion.subscriptionManager()
        if (!subscriptionManager.isTrial() && !subscriptionManager.isPremium()) {
            return
        }
        viewModelScope.launch(dispatcher) {
            // A caller-supplied callback replaces the registry update entirely. Without one, each
            // entry with a non-empty slug is written to BookmarkRegistry, with a null status taken
            // as false, and a null result changes nothing.
            suspend fun onApiResult(result:BookmarkCheckArticleResult?){
                withContext(Dispatchers.Main){
                    if (onResult!= null){
                        onResult(result)
                        return@withContext
                    }
                    if (result == null){
                        return@withContext
                    }
                    result.result?.forEach { bookmark ->
                        if (!bookmark?.slug.isNullOrEmpty()){
                            BookmarkRegistry.setBookmarked(bookmark?.slug ?: "", bookmark?.status ?: false)
                        }
                    }
                }
            }
            // On success the callback or registry runs before ApiSuccess is posted. On failure
            // onApiResult(null) still runs, so a callback always hears back once the request has
            // started.
            try {
                getAccessTokenPrefUseCase.accessTokenCheck { token ->
                    val result = bookmarkCheckArticleUseCase.checkBookmarks(
                        StringHelper.bearerToken(token), postNames)
                    onApiResult(result)
                    bookmarkCheckResult.value = ApiResult.ApiSuccess(result)
                }
            }catch (e:HttpException){
                onApiResult(null)
                bookmarkCheckResult.value = ApiResult.ApiFailed(
                    e.code(), "[HTTP] error ${e.message} please retry", e)
            }catch (e:Exception){
                onApiResult(null)
                bookmarkCheckResult.value = ApiResult.ApiNetworkFailed(
                    "[IO] error ${e.message} please retry", e)
            }
        }

    }

    /**
     * Vararg form with no callback, so the results go into BookmarkRegistry.
     */
    fun checkBookmarks(vararg postNames: String){
        checkBookmark(postNames.toList())
    }

    /**
     * Takes an already-built bearer string. The registry is cleared only after the server call
     * returns, and only HttpException and IOException are caught here.
     */
    fun delete(
        bearer: String,
        postName: String,
        onResult: (String, Boolean, Throwable?) -> Unit
    ){
        viewModelScope.launch(dispatcher) {
            try {
                // The copy sets isPostDelete = true so observers of bookmarkResult can tell a
                // removal from an add.
                val result  = repository.deleteBookmarkedArticle(bearer, postName).copy(isPostDelete = true)
                bookmarkResult.value =ApiResult.ApiSuccess(result)
                BookmarkRegistry.setBookmarked(postName,false)
                withContext(Dispatchers.Main) {
                    // The Boolean passed to onResult is always false here, on both success and
                    // failure; it is the requested state, and the Throwable is what shows the
                    // outcome.
                    onResult(postName, false, null)
                }
            }catch (e: HttpException){
                bookmarkResult.value = ApiResult.ApiFailed(
                    e.code(), "[HTTP] error ${e.message} please retry",e)
                withContext(Dispatchers.Main){
                    onResult(postName, false, e)
                }
            }catch (e: IOException){
                bookmarkResult.value = ApiResult.ApiNetworkFailed(
                    "[IO] error ${e.message} please retry",e)
                withContext(Dispatchers.Main){
                    onResult(postName, false, e)
                }
            }
        }
    }

    /**
     * Fetches the token first, then hands off to the bearer overload, which starts its own
     * coroutine; the default callback ignores the result.
     */
    fun delete(
        postName: String,
        onResult: (String, Boolean, Throwable?) -> Unit = { _, _, _ -> }
    ){
        viewModelScope.launch(dispatcher) {
            getAccessTokenPrefUseCase.accessTokenCheck {
                delete(bearer = StringHelper.bearerToken(it), postName, onResult)
            }
        }
    }

    /**
     * Mirror of delete for adding a bookmark; the Boolean given to onResult is always true,
     * whatever the outcome.
     */
    fun post(
        postName: String,
        onResult: (String, Boolean, Throwable?) -> Unit = { _, _, _ -> }
    ){
        viewModelScope.launch(dispatcher) {
            try {
                getAccessTokenPrefUseCase.accessTokenCheck {
                    val bearer = StringHelper.bearerToken(it)
                    bookmarkResult.value = ApiResult.ApiSuccess(repository.postBookmarkedArticle(bearer, postName))
                    BookmarkRegistry.setBookmarked(postName,true)
                    withContext(Dispatchers.Main){
                        onResult(postName,true ,null)
                    }
                }
            } catch (e: IOException) {
                bookmarkResult.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                withContext(Dispatchers.Main){
                    onResult(postName,true ,e)
                }
            }catch (e: HttpException){
                // The error body is parsed as BookmarkedResult with a new Moshi instance; an empty
                // body or JSON that cannot be parsed gives null and falls through to the ordinary
                // failure below.
                val body = e.readErrorBody()
                val errorBody = if (body.isNullOrEmpty()) {
                    null
                } else {
                    runCatching {
                        Moshi.Builder().build()
                            .adapter(BookmarkedResult::class.java)
                            .fromJson(body)
                    }.getOrNull()
                }
                // A post that is already bookmarked on the server counts as a success
                if (errorBody?.isAlreadyBookmarked == true){
                    // Besides reporting success, the registry is marked as bookmarked so it
                    // matches the server.
                    bookmarkResult.value = ApiResult.ApiSuccess(BookmarkedResult.createForPost(postName, false))
                    BookmarkRegistry.setBookmarked(postName,true)
                    withContext(Dispatchers.Main){
                        onResult(postName,true,null)
                    }
                    // Ends the coroutine so the ApiFailed report below is skipped for this case.
                    return@launch
                }
                bookmarkResult.value = ApiResult.ApiFailed(
                    e.code(), "[HTTP] error ${e.message} please retry",e)
                withContext(Dispatchers.Main){
                    onResult(postName,true, e)
                }
            }
        }
    }

    /**
     * For example, isBookmark = true calls post(postName, onResult) and false calls the
     * token-fetching delete, so both paths get their own token.
     */
    fun setBookmark(
        postName: String,
        isBookmark: Boolean,
        onResult: (String,Boolean, Throwable?) -> Unit
    ) {
        if (isBookmark) {
            post(postName, onResult)
        } else {
            delete(postName, onResult)
        }
    }

    /** The reader's purchase and auto-login state, kept in step with the fragment's copy. */
    private var purchased = false
    private var autoLogin = false

    fun setPurchased(isPurchased: Boolean) {
        purchased = isPurchased
    }

    fun setAutoLogin(isAutoLogin: Boolean) {
        autoLogin = isAutoLogin
    }
}
