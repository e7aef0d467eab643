/*
 * Backs a search screen. Each public method launches a coroutine on the injected dispatcher, calls
 * a repository or use case, and writes the outcome to a private MutableLiveData that observers see
 * only through a read-only LiveData. Network calls wrap results in ApiResult: an HttpException
 * becomes ApiFailed with the status code and error body, and an IOException becomes
 * ApiNetworkFailed. Searching also drives two loading flags through setLoading. Results are
 * written with value, which LiveData accepts only on the main thread, so the dispatcher has to run
 * there.
 */
package id.kompas.app.refactor.presentation.view.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hottopics.HotTopicsUseCase
import app.result.ApiResult
import app.storage.entity.LocalSuggestion
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.search.SearchResponse
import id.kompas.app.service.model.hottopics.HotTopics
import id.kompas.app.service.model.searchSuggestion.SearchSuggestion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import repository2.NewsListRepository
import retrofit2.HttpException
import search.SearchRepository
import search2.Search
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException
import java.util.concurrent.CancellationException

class SearchViewModel(
    private val repository: SearchRepository,
    private val newsRepository: NewsListRepository,
    private val getAccessTokenPrefUseCase : GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getHotTopicsUseCase: HotTopicsUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _articleResult = MutableLiveData<ApiResult<Article>>()
    val articleResult: LiveData<ApiResult<Article>> get() = _articleResult

    private val _localSuggestions = MutableLiveData<List<LocalSuggestion>>()
    val localSuggestions: LiveData<List<LocalSuggestion>> get() = _localSuggestions

    private val _suggestionResult = MutableLiveData<ApiResult<SearchSuggestion>>()
    val suggestionResult: LiveData<ApiResult<SearchSuggestion>> get() = _suggestionResult

    private val _hotTopicsResult = MutableLiveData<ApiResult<HotTopics>>()
    val hotTopicsResult: LiveData<ApiResult<HotTopics>> get() = _hotTopicsResult

    private val _searchResponseResult = MutableLiveData<ApiResult<SearchResponse>>()
    val searchResponseResult: LiveData<ApiResult<SearchResponse>> get() = _searchResponseResult

    /**
     * Holds the token of the latest search or recommendation request and has no public getter.
     */
    private val searchKeyword = MutableLiveData<String>()

    private val _searchQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String> get() = _searchQuery

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean> get() = _isLoadingMore

    /**
     * Receives the subscription check outcome and has no public getter.
     */
    private var recommendationResult = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()

    fun getSubscriptionCheck(){
        viewModelScope.launch(dispatcher) {
            try {
                // A missing access token becomes an empty string, so the header is then just
                // "Bearer ". A token abc gives "Bearer abc".
                val accessToken = getAccessTokenPrefUseCase.invoke()?:""
                val result = getSubscriptionCheckUsecase.invoke("Bearer $accessToken")
                recommendationResult.value = ApiResult.ApiSuccess(result)
            } catch (he: HttpException) {
                Logger.Log2.log("Error: $he")
                // On failure, report the error use case's entities, or empty ones
                val result = getUserInfoSubscriptionErrorUseCase.invoke()?: SubscriptionCheckEntities()
                recommendationResult.value = ApiResult.ApiSuccess(result)
            } catch (e: IOException) {
                Logger.Log2.log("Error: $e")
                // IO failures take the same fallback as HTTP failures, so this method only ever
                // publishes ApiSuccess. Exceptions of any other type are not caught here.
                val result = getUserInfoSubscriptionErrorUseCase.invoke()?: SubscriptionCheckEntities()
                recommendationResult.value = ApiResult.ApiSuccess(result)
            }
        }
    }

    fun getSuggestion(query : String){
        viewModelScope.launch(dispatcher) {
           try {
               _suggestionResult.value =
                   ApiResult.ApiSuccess(repository.fetchSuggestion(query))
           } catch(e: HttpException) {
               // Reads the error body once as text. It is null when the response or its error body
               // is absent.
               val errorBody = e.response()?.errorBody()?.charStream()?.readText()
               _suggestionResult.value =
                   ApiResult.ApiFailed(e.code(), errorBody, e)
               // The failure is published before this throw. The coroutine then ends as cancelled,
               // which coroutines treat as normal completion rather than an uncaught error.
               throw CancellationException()
           } catch (e: IOException) {
               _suggestionResult.value = ApiResult.ApiNetworkFailed(e.message, e)
           }
        }
    }

    /**
     * Publishes nothing. Observers see the new entry only after getLocalSuggestion runs again.
     */
    fun insertLocalSuggestion(suggestion: String){
        viewModelScope.launch(dispatcher) {
            repository.insertSuggestion(suggestion)
        }
    }

    /**
     * Only one flag changes per call. For example, isActive true with isLoadMore true sets
     * isLoadingMore to true and leaves isLoading as it was.
     */
    fun setLoading(isActive : Boolean, isLoadMore: Boolean){
        if(isLoadMore){
            _isLoadingMore.value = isActive
        }else{
            _isLoading.value = isActive
        }
    }

    fun searchArticles(search : Search){
        viewModelScope.launch(dispatcher) {
            try {
                // The token and keyword are recorded before the request, so searchQuery shows the
                // new keyword even if the search then fails.
                searchKeyword.value = search.token
                _searchQuery.value = search.keyword
                // The flag chosen by isLoadMore is raised here. It is lowered after a success and
                // in each of the two catch blocks.
                setLoading(true, search.isLoadMore)
                val result = repository.search(search)
                _searchResponseResult.value = ApiResult.ApiSuccess(result)
                setLoading(false, search.isLoadMore)
            } catch(e: HttpException) {
                val errorBody = e.response()?.errorBody()?.charStream()?.readText()
                _searchResponseResult.value =
                    ApiResult.ApiFailed(e.code(), errorBody, e)
                setLoading(false, search.isLoadMore)
                // The failure and the cleared loading flag are both published before the coroutine
                // is cancelled.
                throw CancellationException()
            } catch (e: IOException) {
                _searchResponseResult.value = ApiResult.ApiNetworkFailed(e.message, e)
                setLoading(false, search.isLoadMore)
            }
        }
    }

    /**
     * Clears stored suggestions without refreshing localSuggestions. The list still shows old
     * entries until getLocalSuggestion is called.
     */
    fun deleteAllLocalSuggestion(){
        viewModelScope.launch(dispatcher) {
            repository.clearSuggestions()
        }
    }

    /**
     * Removes one stored suggestion and, like the other local writes, publishes nothing.
     */
    fun deleteLocalSuggestion(suggestion: LocalSuggestion){
        viewModelScope.launch(dispatcher) {
            repository.deleteSuggestion(suggestion)
        }
    }

    fun getHotTopics(token: String){
        viewModelScope.launch(dispatcher) {
            try {
                _hotTopicsResult.value =
                    ApiResult.ApiSuccess(getHotTopicsUseCase.getHotTopics(token))
            } catch(e: HttpException) {
                val errorBody = e.response()?.errorBody()?.charStream()?.readText()
                _hotTopicsResult.value =
                    ApiResult.ApiFailed(e.code(), errorBody, e)
                // Same pattern as getSuggestion: the failure is published, then the coroutine ends
                // as cancelled.
                throw CancellationException()
            } catch (e: IOException) {
                _hotTopicsResult.value = ApiResult.ApiNetworkFailed(e.message, e)
            }
        }
    }

    fun getLocalSuggestion(){
        viewModelScope.launch(dispatcher) {
            // Publishes the repository list as it is, with no ApiResult wrapper and no exception
            // handling.
            _localSuggestions.value = repository.getLocalSuggestions()
        }
    }

    fun getRecommendation(token : String){
        viewModelScope.launch(dispatcher) {
            try {
                searchKeyword.value = token
                // getHeadlinesArticle already returns an ApiResult, so it is published as is. The
                // catches below map only exceptions that the call throws.
                _articleResult.value = newsRepository.getHeadlinesArticle(token)
            } catch(e: HttpException) {
                val errorBody = e.response()?.errorBody()?.charStream()?.readText()
                _articleResult.value =
                    ApiResult.ApiFailed(e.code(), errorBody, e)
                throw CancellationException()
            } catch (e: IOException) {
                _articleResult.value = ApiResult.ApiNetworkFailed(e.message, e)
            }
        }
    }
}
