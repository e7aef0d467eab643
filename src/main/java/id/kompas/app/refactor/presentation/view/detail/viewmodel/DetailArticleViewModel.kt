/*
 * Loads an article's detail and the reader's subscription check at the same time on the injected
 * dispatcher, then reports the combined outcome as ApiResult values through a channel exposed as a
 * flow. Each call to getDetailArticle first emits a loading result, reads the stored token, and
 * starts two async lookups whose results are joined into a DetailArticleMembership. A missing
 * detail becomes a 404 failure, while exceptions thrown outside the lookups map to HTTP, network
 * or general failure results.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.detail.usecase.GetDetailArticleUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.detail.media.DetailArticleMembership
import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import retrofit2.HttpException
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import app.util3.StringHelper.bearerToken

class DetailArticleViewModel(
    private val getDetailArticleUseCase: GetDetailArticleUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Buffered, so results sent before anyone collects are kept rather than lost; receiveAsFlow
     * hands each result to only one collector.
     */
    private val _state = Channel<ApiResult<DetailArticleMembership>>(Channel.BUFFERED)
    val state = _state.receiveAsFlow()

    fun getDetailArticle(isICM: Boolean, slug: String, contentType: String?) {
        viewModelScope.launch(ioDispatcher) {
            _state.send(ApiLoading(true))
            try {
                // Token reading and bearer formatting are not wrapped in runCatching, so their
                // exceptions reach the catch blocks below.
                val token = getAccessTokenPrefUseCase.invoke()
                val authToken = bearerToken(token)
                val subscriptionDeferred = async {
                    // Falls back to the stored error subscription info, or an empty entity
                    runCatching { getSubscriptionCheckUseCase.invoke(authToken, slug) }.getOrElse {
                        getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                    }
                }
                // Any failure in the detail call, including an HttpException, becomes null here,
                // so it ends as the 404 result instead of the HTTP branch.
                val detailDeferred = async {
                    runCatching {
                        if (isICM) {
                            getDetailArticleUseCase.getArticleDetailICM(slug, contentType)
                        } else {
                            getDetailArticleUseCase.getArticleDetailArticle(slug)
                        }
                    }.getOrNull()
                }
                val detail = detailDeferred.await()
                val subscriptionMember = subscriptionDeferred.await()
                // A failed subscription check with a found article still yields success, carrying
                // the fallback subscription entity.
                detail?.let {
                    _state.send(ApiSuccess(DetailArticleMembership(it, subscriptionMember)))
                } ?: _state.send(ApiFailed(404, "Detail article not found", null))
            } catch (e: HttpException) {
                _state.send(ApiFailed(e.code(), "[HTTP] error ${e.message} please retry", e))
            } catch (e: IOException) {
                _state.send(ApiNetworkFailed("[Network] error ${e.message} please retry", e))
            } catch (e: Exception) {
                _state.send(ApiNetworkFailed("[General] error ${e.message}", e))
            }
        }
    }
}
