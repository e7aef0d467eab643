/*
 * Loads a tag, its header and cursor pages, and the user's subscription status on the injected
 * dispatcher, publishing each result as a UiState through read-only LiveData. Each public method
 * launches its own coroutine in viewModelScope, so results arrive via postValue and may interleave
 * when calls overlap. HTTP and IO failures become error states, while other exceptions are not
 * caught here.
 */
package id.kompas.app.viewmodel.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.cds.CdsTagRemoteSource as TagRepository
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import logging.Logger
import state.UiState
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class TagViewModel(
    private val tagRepository: TagRepository, private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase, private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase, private val getSubscriptionCheckUseCase: SubscriptionCheckUseCase, private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * The mutable backing state is kept private, and observers get it through the read-only
     * tagQuery getter.
     */
    private val tagQueryState = MutableLiveData<UiState<Any>>()
    val tagQuery: LiveData<UiState<Any>>
        get() = tagQueryState

    private var userInfoState = MutableLiveData<UiState<SubscriptionCheckEntities>>()
    val userInfo: LiveData<UiState<SubscriptionCheckEntities>>
        get() = userInfoState

    /**
     * Holds the header result from loadTagDetail; it never receives a Loading state.
     */
    private val tagDetailState = MutableLiveData<UiState<Any>>()
    val tagDetail: LiveData<UiState<Any>> get() = tagDetailState

    private val tagPageState = MutableLiveData<UiState<Any>>()
    val tagPage: LiveData<UiState<Any>> get() = tagPageState

    fun loadTagDetail(slug: String, bearer: String) {
        viewModelScope.launch(dispatcher) {
            // supervisorScope keeps a failing async child from cancelling this scope, so the
            // header error can be caught at await instead of escaping the coroutine.
            supervisorScope {
                try {
                    tagQueryState.postValue(UiState.Loading(true))
                    val tagDetail = tagRepository.fetchTag(slug, bearer)
                    tagQueryState.postValue(UiState.Success(tagDetail))
                } catch (e: HttpException) {
                    tagQueryState.postValue(UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e))
                    // After a 401 the error state is already posted; throwing a cancellation
                    // exception ends the coroutine quietly, so the header fetch never runs.
                    if (e.code() == 401) {
                        throw CancellationException()
                    }
                } catch (e: IOException) {
                    tagQueryState.postValue(UiState.IoError("[IO] error ${e.message} please retry", e))
                }

                // The header fetch starts only after the tag fetch has finished, and it still runs
                // when that fetch failed with any error except a 401.
                val deferredTagDetail = async {
                    val data = tagRepository.fetchHeaderTag(slug, bearer)
                    UiState.Success(data)
                }

                // Failures of the summary request surface when awaiting it
                val detailState = try {
                    deferredTagDetail.await()
                } catch (e: HttpException) {
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                } catch (e: IOException) {
                    UiState.IoError("[IO] error ${e.message} please retry", e)
                }

                // This is posted for both success and failure, so tagDetail always ends with a
                // final state once the header fetch completes.
                tagDetailState.postValue(detailState)
            }
        }
    }

    fun loadTagPage(slug: String, bearer: String, page: Int) {
        viewModelScope.launch(dispatcher) {
            try {
                tagPageState.postValue(UiState.Loading(true))
                val data = tagRepository.fetchTagByCursor(slug, bearer, page)
                tagPageState.postValue(UiState.Success(data))
            } catch (e: HttpException) {
                tagPageState.postValue(UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e))
                // As in loadTagDetail, a 401 posts the error and then cancels this coroutine.
                if (e.code() == 401) throw CancellationException()
            } catch (e: IOException) {
                tagPageState.postValue(UiState.IoError("[IO] error ${e.message} please retry", e))
            }
        }
    }

    fun loadUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                val bearer = getAccessTokenPrefUseCase.invoke()
                // When no token is stored, the header becomes "Bearer " followed by an empty
                // string.
                val result = getSubscriptionCheckUseCase.invoke("Bearer ${bearer ?: ""}")
                userInfoState.postValue(UiState.Success(result))
            } catch (e: HttpException) {
                Logger.error("Error: $e")
                // Failures still post Success, using the stored fallback or an empty
                // SubscriptionCheckEntities, so userInfo never exposes an error state.
                val fallback = getUserInfoSubscriptionErrorUseCase.invoke()
                userInfoState.postValue(UiState.Success(fallback ?: SubscriptionCheckEntities()))
            } catch (e: IOException) {
                Logger.error("Error: $e")
                val fallback = getUserInfoSubscriptionErrorUseCase.invoke()
                userInfoState.postValue(UiState.Success(fallback ?: SubscriptionCheckEntities()))
            }
        }
    }

}
