/*
 * Exposes an article's detail and its related articles to the UI as two LiveData streams of
 * ApiResult. Each load function starts a coroutine in viewModelScope on the injected dispatcher,
 * calls its use case and posts a success, empty or failure state. The two loads share no state and
 * can run in any order. HTTP errors are posted and then end the coroutine as cancelled, while
 * other caught errors are posted as network failures.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import relatedarticle.RelatedArticle
import app.result.ApiResult
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import usecase.UserInfoUseCaseImpl
import retrofit2.HttpException
import related.GetRelatedAIUseCase
import app.detail.usecase.GetDetailArticleUseCase

class DetailArticleICMViewModel constructor(
    private val getRelatedAIUseCase: GetRelatedAIUseCase,
    private val getUserInfoPrefUseCase: UserInfoUseCaseImpl,
    private val getDetailArticleUseCase: GetDetailArticleUseCase,
    private val dispatcher: CoroutineDispatcher
) :
    ViewModel() {

    /**
     * Updated with postValue because the coroutines run on the injected dispatcher, which may not
     * be the main thread; if several values are posted before the main thread runs, observers see
     * only the latest one.
     */
    private val mutableArticleState = MutableLiveData<ApiResult<DetailArticleEntities>>()
    val articleState: LiveData<ApiResult<DetailArticleEntities>>
        get() = mutableArticleState

    private val mutableRelatedState = MutableLiveData<ApiResult<List<RelatedArticle>>?>()
    val relatedState: LiveData<ApiResult<List<RelatedArticle>>?>
        get() = mutableRelatedState


    fun loadDetailArticle(slug: String, token: String? = null) {
        viewModelScope.launch(dispatcher) {
            try {
                val result = getDetailArticleUseCase.getArticleDetailICM(slug, token)
                // A null result is posted as ApiEmpty rather than as a success, so observers never
                // get a success that wraps null.
                mutableArticleState.postValue(result?.let { ApiResult.ApiSuccess(it) } ?: ApiResult.ApiEmpty("Detail article not found"))
            } catch (e: HttpException) {
                mutableArticleState.postValue(
                    ApiResult.ApiFailed(
                        e.code(),
                        "[HTTP] error ${e.message} please retry",
                        e
                    )
                )
                // Thrown after the failure is posted so the coroutine ends as cancelled;
                // coroutines treat this exception as normal cancellation and don't pass it to an
                // uncaught-exception handler.
                throw CancellationException()
            } catch (e: Exception) {
                mutableArticleState.postValue(
                    ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                )
            }
        }
    }

    fun loadRelatedArticle(slug: String?, limit: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                // Takes the tenth element of the first list the user-info flow emits; a null list,
                // a missing index or a non-String value all become an empty string.
                var uuid: String = getUserInfoPrefUseCase().first()?.getOrNull(9) as? String ?: ""
                if (uuid.isEmpty()) {
                    // Fixed id sent when no user id is stored.
                    uuid = "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"
                }
                // A null slug or limit is sent as an empty string.
                val result = getRelatedAIUseCase.invoke(slug ?: "", uuid, limit ?: "")
                mutableRelatedState.postValue(ApiResult.ApiSuccess(result))
            } catch (e: HttpException) {
                mutableRelatedState.postValue(
                    ApiResult.ApiFailed(
                        e.code(),
                        "[HTTP] error ${e.message} please retry",
                        e
                    )
                )
                throw CancellationException()
            } catch (e: IOException) {
                mutableRelatedState.postValue(
                    ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                )
            }
        }
    }
}
