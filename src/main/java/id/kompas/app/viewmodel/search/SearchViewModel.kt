/*
 * Runs the search screen's work in coroutines in the view model scope and publishes each outcome
 * through LiveData that the UI observes. Most public methods launch their own coroutine on the
 * injected dispatcher, call a repository or use case, and write the result into one private
 * mutable holder, which a matching getter exposes read-only. Network results are wrapped in
 * UiState as Success, as HttpError carrying the status code and raw error body, or as IoError
 * carrying the message. search also sets the loading or refreshing flag around its request, and
 * checkSubscription reports a Success even when the check fails with an HTTP or IO error.
 */
package id.kompas.app.viewmodel.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import search.SearchRepository
import du.SearchParams
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.storage.entity.LocalSuggestion as Suggestion
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import repository.NewsRepository
import id.kompas.app.service.model.searchSuggestion.SearchSuggestion as SearchQueryResult
import id.kompas.app.service.model.cds.search.SearchResponse as SearchResult
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The dispatcher is passed to every launch in this class, so it decides where all repository and
 * use case calls run.
 */
class SearchViewModel(
    private val repository: SearchRepository,
    private val newsRepository: NewsRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val suggestionState = MutableLiveData<UiState<Suggestion?>?>()
    private val queryResultState = MutableLiveData<UiState<SearchQueryResult?>?>()
    private val suggestionsState = MutableLiveData<UiState<List<Suggestion?>?>?>()
    private val searchResultState = MutableLiveData<UiState<SearchResult?>?>()
    /**
     * Typed as UiState<Any> so searchNewsByToken can store the repository's return value directly,
     * without wrapping it in Success.
     */
    private val queryState = MutableLiveData<UiState<Any>?>()
    private val queryPendingState = MutableLiveData<String?>()
    private val errorState = MutableLiveData<Throwable?>()
    private val isLoading = MutableLiveData<Boolean?>()
    private val isRefreshing = MutableLiveData<Boolean?>()

    /**
     * Receives the outcome of checkSubscription, as a Success in the normal case and in both
     * fallback cases.
     */
    private var pendingState: MutableLiveData<UiState<Any>?> = MutableLiveData()


    val suggestionStateLiveData: LiveData<UiState<Suggestion?>?>
        get() = suggestionState

    val queryResultStateLiveData: LiveData<UiState<SearchQueryResult?>?>
        get() = queryResultState

    val suggestionsStateLiveData: LiveData<UiState<List<Suggestion?>?>?>
        get() = suggestionsState

    val searchResultStateLiveData: LiveData<UiState<SearchResult?>?>
        get() = searchResultState

    val queryStateLiveData: LiveData<UiState<Any>?>
        get() = queryState

    val errorStateLiveData: LiveData<Throwable?>
        get() = errorState

    val isLoadingLiveData: LiveData<Boolean?>
        get() = isLoading

    val isRefreshingLiveData: LiveData<Boolean?>
        get() = isRefreshing

    fun searchNewsByToken(token: String) {
        viewModelScope.launch(dispatcher) {
            try {
                // The token is recorded before the fetch starts, so it is set even when the
                // request then fails.
                queryPendingState.value = token
                val news = newsRepository.fetchNewsByToken(token)
                queryState.value = news
            } catch (error: HttpException) {

                // Reads the whole error body as text, or gives null when there is no response or
                // no body; for example, a 404 with a body gives HttpError(404, bodyText, error).
                val body = error.response()?.errorBody()?.charStream()?.readText()
                queryState.value = UiState.HttpError(error.code(), body, error)
                // Throwing after the state is set ends this coroutine. The IoError branch below
                // ends it normally instead.
                throw CancellationException()

            } catch (error: IOException) {
                queryState.value = UiState.IoError(error.message, error)

            }
        }
    }

    fun searchNews(query: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val result = repository.fetchSuggestion(query)
                queryResultState.value = UiState.Success(result)
            } catch (error: HttpException) {
                val body = error.response()?.errorBody()?.charStream()?.readText()
                queryResultState.value = UiState.HttpError(error.code(), body, error)
                throw CancellationException()
            } catch (error: IOException) {
                queryResultState.value = UiState.IoError(error.message, error)
            }
        }
    }

    fun saveSearchSuggestion(suggestion: String) {
        viewModelScope.launch(dispatcher) { repository.insertSuggestion(suggestion) }
    }

    /**
     * isRefresh picks which flag to write. For example, updateLoadingState(true, false) sets
     * isLoading to true and leaves isRefreshing unchanged.
     */
    fun updateLoadingState(isLoading: Boolean, isRefresh: Boolean) {
        if (isRefresh) {
            this.isRefreshing.value = isLoading
        } else {
            this.isLoading.value = isLoading
        }
    }

    fun search(search: SearchParams) {
        viewModelScope.launch(dispatcher) {
            try {
                // The params' query and error are published before the loading flag is raised and
                // before the request runs.
                queryPendingState.value = search.query()
                errorState.value = search.error()
                updateLoadingState(true, search.isRefresh)
                // Only search.search goes to the repository; isRefresh only chooses which flag is
                // toggled.
                val result = repository.search(search.search)
                searchResultState.value = UiState.Success(result)
                // The loading flag is cleared here and in the HTTP and IO branches.
                updateLoadingState(false, search.isRefresh)
            } catch (error: HttpException) {
                val body = error.response()?.errorBody()?.charStream()?.readText()
                searchResultState.value = UiState.HttpError(error.code(), body, error)
                updateLoadingState(false, search.isRefresh)
                throw CancellationException()
            } catch (error: IOException) {
                searchResultState.value = UiState.IoError(error.message, error)
                updateLoadingState(false, search.isRefresh)
            }
        }
    }

    fun removeSuggestion(suggestion: Suggestion) {
        viewModelScope.launch(dispatcher) { repository.deleteSuggestion(suggestion) }
    }

    /**
     * Asks the repository for suggestions for the token, and reports the outcome with the same
     * Success, HttpError and IoError mapping as searchNews.
     */
    fun fetchSuggestions(token: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val results = repository.fetchSuggestions(token)
                suggestionsState.value = UiState.Success(results)
            } catch (error: HttpException) {
                val body = error.response()?.errorBody()?.charStream()?.readText()
                suggestionsState.value = UiState.HttpError(error.code(), body, error)
                throw CancellationException()
            } catch (error: IOException) {
                suggestionsState.value = UiState.IoError(error.message, error)
            }
        }
    }

    fun loadSuggestions() {
        // There is no error branch here, and the repository's value is assigned as is, already of
        // the UiState type.
        viewModelScope.launch(dispatcher) { suggestionState.value = repository.getSuggestions() }
    }

    fun clearHistory() {
        viewModelScope.launch(dispatcher) { repository.clearSuggestions() }
    }

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {

            try {
                val token = getAccessTokenPrefUseCase.invoke()
                // A null token becomes an empty string, so the header is then just "Bearer " with
                // nothing after it.
                val res = getSubscriptionCheckUsecase.invoke("Bearer " + (token ?: ""))
                pendingState.value = UiState.Success<SubscriptionCheckEntities>(res)

            } catch (error: HttpException) {
                Logger.log("Error: $error")
                // Falls back to the stored user info when the check fails
                val cachedUserInfo = getUserInfoSubscriptionErrorUseCase.invoke()
                // A null cached value is replaced by a default SubscriptionCheckEntities, so the
                // Success never carries null.
                pendingState.value = UiState.Success<SubscriptionCheckEntities>(cachedUserInfo ?: SubscriptionCheckEntities())
            } catch (error: IOException) {
                Logger.log("Error: $error")
                // The IO branch uses the same fallback as the HTTP branch, so the observer sees
                // the same result shape for both failures.
                val cachedUserInfo = getUserInfoSubscriptionErrorUseCase.invoke()
                pendingState.value = UiState.Success<SubscriptionCheckEntities>(cachedUserInfo ?: SubscriptionCheckEntities())

            }
        }
    }
}
