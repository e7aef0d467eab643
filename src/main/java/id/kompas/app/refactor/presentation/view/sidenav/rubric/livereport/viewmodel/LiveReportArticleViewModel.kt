/*
 * Fetches live-report articles from a LiveReportDataSource and checks the user's subscription,
 * publishing each outcome through LiveData that the screen observes. Two loaders, one paged by
 * cursor and one not, share the same articles stream but each drives its own loading flag, so
 * whichever request finishes last decides what observers see. Each loader first emits a loading
 * state, then emits success, an HTTP failure that also raises the error flag, or a network
 * failure. The subscription check reads the stored access token, sends it to the check use case as
 * a bearer header and publishes the entities it gets back.
 */
package id.kompas.app.refactor.presentation.view.sidenav.rubric.livereport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datetime.DateUtils
import logging.Logger
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.service.model.articleLiveReport.cds.ArticlesLiveReportCds
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import livereport.LiveReportDataSource
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase

class LiveReportArticleViewModel(
  private val repository: LiveReportDataSource,
  private val getAccessTokenPrefUseCase :  GetAccessTokenPrefUseCase,
  private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
  private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
  private val dispatcher: CoroutineDispatcher
) : ViewModel() {

  private val articlesMutable = MutableLiveData<ApiResult<ArticlesLiveReportCds>>()
  private val cursorLoadingMutable = MutableLiveData<Boolean>()
  private val noCursorLoadingMutable = MutableLiveData<Boolean>()
  /**
   * Set to true only on HTTP failures. Network failures leave it unchanged, and nothing here sets
   * it back to false.
   */
  private val errorMutable = MutableLiveData<Boolean>()
  private var subscriptionMutable = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()

  fun getErrorState() : LiveData<Boolean> = errorMutable
  fun getArticles(): LiveData<ApiResult<ArticlesLiveReportCds>> = articlesMutable
  fun getNoCursorLoading(): LiveData<Boolean> = noCursorLoadingMutable
  fun getCursorLoading(): LiveData<Boolean> = cursorLoadingMutable
  fun getSubscription(): LiveData<ApiResult<SubscriptionCheckEntities>> =  subscriptionMutable

  fun getListRubrikLiveReportCursor(
    cursor: String,
    bearer: String,
    forceRefresh: Boolean = false,
    timeStamp: String = DateUtils.formatNowDateTimeInZone()
  ) {
    // LiveData.value may only be set on the main thread, so the injected dispatcher must run there
    // or these assignments throw.
    viewModelScope.launch (dispatcher){
      cursorLoadingMutable.value = true
      articlesMutable.value = ApiResult.ApiLoading(true)

      try {
        // forceRefresh is passed on as isLoadMore.
        val result = repository.getLiveReportWithCursor(
          bearer = bearer,
          timeStamp = timeStamp,
          cursor = cursor,
          isLoadMore = forceRefresh
        )
        articlesMutable.value = ApiResult.ApiSuccess(result)
        cursorLoadingMutable.value = false
      }catch (throwable: HttpException) {
        cursorLoadingMutable.value = false
        // Reads the error body as text. The result is null when the exception has no response or
        // the response has no error body.
        val errorMessage = throwable.response()?.errorBody()?.charStream()?.readText()
        articlesMutable.value = ApiResult.ApiFailed(throwable.code(), errorMessage, throwable)
        errorMutable.value = true
        // Ends the coroutine after the HTTP failure has been reported
        throw CancellationException()
      }catch (throwable: IOException) {
        cursorLoadingMutable.value = false
        // A network failure reports only the message and lets the coroutine finish normally.
        // Exceptions of any other type are not caught here.
        articlesMutable.value = ApiResult.ApiNetworkFailed(throwable.message, throwable)
      }
    }
  }

  fun getListRubrikLiveReportNoCursor(
    bearer: String,
    timeStamp: String = DateUtils.formatNowDateTimeInZone()
  ) {
    viewModelScope.launch (dispatcher){
      noCursorLoadingMutable.value = true
      articlesMutable.value = ApiResult.ApiLoading(true)

      try {
        val result = repository.getLiveReport(
          bearer = bearer,
          timeStamp = timeStamp
        )
        articlesMutable.value = ApiResult.ApiSuccess(result)
        noCursorLoadingMutable.value = false
      }catch (throwable: HttpException) {
        noCursorLoadingMutable.value = false
        val errorMessage = throwable.response()?.errorBody()?.charStream()?.readText()
        articlesMutable.value = ApiResult.ApiFailed(throwable.code(), errorMessage, throwable)
        errorMutable.value = true
        // Ends the coroutine after the HTTP failure has been reported
        throw CancellationException()
      }catch (throwable: IOException) {
        noCursorLoadingMutable.value = false
        articlesMutable.value = ApiResult.ApiNetworkFailed(throwable.message, throwable)
      }
    }
  }

  fun getSubscriptionCheck() {
    viewModelScope.launch(dispatcher) {
      try {
        val token = getAccessTokenPrefUseCase.invoke()?:""
        val bearerToken = "Bearer $token"
        val subs = getSubscriptionCheckUsecase.invoke(bearerToken)
        subscriptionMutable.value = ApiResult.ApiSuccess(subs)
      } catch (e: HttpException) {
        Logger.Log2.log("Error: $e")
        // HTTP and network failures are both logged and then reported as ApiSuccess. The value is
        // the fallback entity, or a default-constructed one when the fallback is null, so
        // observers of getSubscription never receive a failed state.
        subscriptionMutable.value = ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
      } catch (e: IOException) {
        Logger.Log2.log("Error: $e")
        subscriptionMutable.value = ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
      }
    }
  }
}
