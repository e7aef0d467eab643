/*
 * Exposes comment loading, comment posting and a subscription check to the UI as three LiveData
 * streams of ApiResult. Each public method starts a coroutine in viewModelScope, calls one use
 * case and posts the outcome, so the screen calls a method and then reads the matching LiveData.
 * The methods share no state and can be called in any order. Comment failures map to network, HTTP
 * or unknown ApiResult variants, while subscription failures fall back to a substitute entity that
 * is still wrapped as success.
 */
package id.kompas.app.refactor.presentation.view.detail.comment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.comment2.GetCommentsUseCase
import app.comment2.PostCommentUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import id.kompas.app.service.model.comment.get.Comment
import id.kompas.app.service.model.comment.post.PostCommentRequest
import id.kompas.app.service.model.comment.post.PostCommentResponse
import logging.Logger
import java.io.IOException
import app.result.ApiResult
import retrofit2.HttpException
import app.subscription2.SubscriptionCheckUseCase
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase

class CommentListViewModel (
    private val postCommentUseCase: PostCommentUseCase,
    private val getDetailCommentUseCase: GetCommentsUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Only this class posts to this private mutable holder; the public getter below exposes it as
     * read-only LiveData.
     */
    private val _commentsLiveData = MutableLiveData<ApiResult<List<Comment>>>()
    val commentsLiveData: LiveData<ApiResult<List<Comment>>>
        get() = _commentsLiveData

    private val _postCommentLiveData = MutableLiveData<ApiResult<PostCommentResponse>>()
    val postCommentLiveData: LiveData<ApiResult<PostCommentResponse>>
        get() = _postCommentLiveData

    private var _subscriptionLiveData = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionLiveData: LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = _subscriptionLiveData

    /**
     * Runs on the injected dispatcher. postValue hands each result to the main thread, and if
     * several values are posted before that happens, observers see only the last one.
     */
    fun getDetailArticleComment(postName: String, bearer: String) {
        viewModelScope.launch(dispatcher){
            try {
                _commentsLiveData.postValue(ApiResult.ApiSuccess(getDetailCommentUseCase.getComments(postName, bearer)))
            }
            catch (er: IOException) {
                _commentsLiveData.postValue(ApiResult.ApiNetworkFailed("[IO] error ${er.message} please retry", er))

            }
            catch (er: HttpException) {
                // HttpException is not an IOException, so it reaches this branch and keeps its
                // status code, for example 404.
                _commentsLiveData.postValue(ApiResult.ApiFailed(er.code(), "[HTTP] error ${er.message} please retry", er))
            } catch (er : Throwable) {
                _commentsLiveData.postValue(ApiResult.ApiUnknownError(er))
            }
        }
    }

     fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing token becomes an empty string, so the header is "Bearer " instead of,
                // for a token abc, "Bearer abc".
                val accessToken = getAccessTokenPrefUseCase.invoke() ?: ""
                val subsBearerToken = "Bearer $accessToken"
                val subsCheckResult = getSubscriptionCheckUsecase.invoke(subsBearerToken)
                _subscriptionLiveData.postValue(ApiResult.ApiSuccess(subsCheckResult))
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                _subscriptionLiveData.postValue(
                    ApiResult.ApiSuccess(
                        getUserInfoSubscriptionErrorUseCase.invoke()
                            ?: SubscriptionCheckEntities()
                    )
                )
            } catch (e: IOException) {
                Logger.log("Error: $e")
                _subscriptionLiveData.postValue(
                    ApiResult.ApiSuccess(
                        getUserInfoSubscriptionErrorUseCase.invoke()
                            ?: SubscriptionCheckEntities()
                    )
                )
            }
        }
    }

    fun postComment(bearer: String, firstName: String,  lastName: String, comments: String, postName: String, timestamp: String) {
        // No dispatcher is passed, so this coroutine starts on viewModelScope's default main
        // dispatcher, unlike the other two methods.
        viewModelScope.launch {
            try {
                val postCommentRequest = PostCommentRequest(firstName, lastName, comments, 0, postName, timestamp)
                _postCommentLiveData.postValue(ApiResult.ApiSuccess(postCommentUseCase.postComment(bearer, postCommentRequest)))
            } catch (er: IOException) {
                // Error mapping mirrors getDetailArticleComment but writes to the post-comment
                // stream.
                _postCommentLiveData.postValue(ApiResult.ApiNetworkFailed("[IO] error ${er.message} please retry", er))

            } catch (er: HttpException) {
                _postCommentLiveData.postValue(ApiResult.ApiFailed(er.code(), "[HTTP] error ${er.message} please retry", er))
            } catch (er : Throwable) {
                _postCommentLiveData.postValue(ApiResult.ApiUnknownError(er))
            }
        }
    }

}
