/*
 * Loads rubric news lists and checks the user's subscription, publishing each result to its own
 * LiveData. Each load method starts a coroutine on the injected dispatcher, posts Loading, and
 * then posts either Success with the repository result or an HttpError or IoError state. Screens
 * observe the four getters. Calling a load method again pushes a new sequence of states into the
 * same LiveData. The subscription check has no error state: it logs failures and reports a
 * fallback entity as Success.
 */
package id.kompas.app.viewmodel.rubricnewslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import repository.NewsRepository
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities

class RubricNewsListViewModel(
        private val repository: NewsRepository,
        private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
        private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
        private val getSubscriptionCheckUseCase: SubscriptionCheckUseCase,
        private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Only loadRubricNews writes this, so each load method has its own stream and none overwrites
     * another.
     */
    private val latestNewsState = MutableLiveData<UiState<Any>>()
    private val pagedNewsState = MutableLiveData<UiState<Any>>()
    private val bearerNewsState = MutableLiveData<UiState<Any>>()
    private var subscriptionState = MutableLiveData<UiState<Any>>()

    fun loadRubricNews(bearer: String, slug: String) {
        viewModelScope.launch(dispatcher) {
            try {
                latestNewsState.value = UiState.Loading(true)
                // The slug is lowercased before the request, so "Bola" and "bola" ask for the same
                // rubric.
                val data = repository.getLatestNews(bearer, slug.lowercase())
                latestNewsState.value = UiState.Success(data)
            } catch (e: HttpException) {
                // Keeps the status code and the raw error body text, which is read here through a
                // character stream. The text is null when the response or its error body is
                // absent.
                latestNewsState.value = UiState.HttpError(
                        e.code(), e.response()?.errorBody()?.charStream()?.readText(), e)
                // Ends the coroutine after the HTTP error has been reported
                throw CancellationException()
            } catch (e: IOException) {
                // Any exception other than HttpException or IOException is not caught here, so the
                // state stays at Loading.
                latestNewsState.value = UiState.IoError(e.message, e)
            }
        }
    }

    fun loadRubricNewsPage(bearer: String, slug: String, page: Int) {
        viewModelScope.launch(dispatcher) {
            try {
                pagedNewsState.value = UiState.Loading(true)

                // The page number is passed through unchanged, with no range check in this method.
                val data = repository.getRubricNewsPage(bearer, slug.lowercase(), page)
                pagedNewsState.value = UiState.Success(data)

            } catch (e: HttpException) {
                pagedNewsState.value = UiState.HttpError(
                        e.code(), e.response()?.errorBody()?.charStream()?.readText(), e)
                // Ends the coroutine after the HTTP error has been reported
                throw CancellationException()
            } catch (e: IOException) {
                pagedNewsState.value = UiState.IoError(e.message ,e)
            }
        }
    }

    fun loadBearerNews(bearer: String) {

        viewModelScope.launch(dispatcher) {
            try {
                bearerNewsState.value = UiState.Loading(true)
                // This call takes no slug, so the request depends only on the bearer value.
                val data = repository.getBearerNews(bearer)
                bearerNewsState.value = UiState.Success(data)
            } catch (e: HttpException) {
                bearerNewsState.value = UiState.HttpError(
                        e.code(), e.response()?.errorBody()?.charStream()?.readText(), e)
                // Ends the coroutine after the HTTP error has been reported
                throw CancellationException()
            } catch (e: IOException) {
                bearerNewsState.value = UiState.IoError(e.message, e)
            }
        }
    }

    fun getLatestNews(): LiveData<UiState<Any>> = latestNewsState

    fun getPagedNews(): LiveData<UiState<Any>> = pagedNewsState

    fun getBearerNews(): LiveData<UiState<Any>> = bearerNewsState

    fun getSubscriptionStatus(): LiveData<UiState<Any>> = subscriptionState

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {

            try {
                // A null stored token is replaced so the check still runs, sending only the prefix
                // as the header value.
                val bearer = getAccessTokenPrefUseCase.invoke() ?: ""
                val data = getSubscriptionCheckUseCase.invoke("Bearer $bearer")
                // No Loading state is posted before this, so observers see only the final result.
                subscriptionState.value = UiState.Success(data)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                // On an HTTP failure, this uses the stored error info, or a default
                // SubscriptionCheckEntities when there is none, and still reports it as Success.
                val data = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                subscriptionState.value = UiState.Success(data)
            } catch (e: IOException) {
                Logger.log("Error: $e")
                // This is the same fallback as for HTTP errors, so observers cannot tell a network
                // failure apart from it.
                val data = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                subscriptionState.value = UiState.Success(data)
            }

        }
    }
}
