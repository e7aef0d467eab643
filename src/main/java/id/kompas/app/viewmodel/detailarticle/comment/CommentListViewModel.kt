/*
 * Loads an article's comments, posts a new comment and checks the user's subscription, each in its
 * own viewModelScope coroutine whose result goes into a separate LiveData typed as Any. Comment
 * loading and posting turn failures into UiState values: IOException becomes IoError,
 * HttpException becomes HttpError with its status code, and any other Throwable becomes
 * UnknownError. The subscription check never reports an error state for HTTP or IO failures; it
 * logs them and publishes a fallback entity as Success. The getters hand the holders out as
 * read-only LiveData.
 */
package id.kompas.app.viewmodel.detailarticle.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment2.GetCommentsUseCase as GetDetailCommentUseCase
import app.comment2.PostCommentUseCase
import state.UiState
import id.kompas.app.service.model.comment.post.PostCommentRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase
import logging.Logger
import java.io.IOException

class CommentListViewModel(

        private val postCommentUseCase: PostCommentUseCase,
        private val getDetailCommentUseCase: GetDetailCommentUseCase,
        private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
        private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
        private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
        private val dispatcher: CoroutineDispatcher

) : ViewModel() {

    /**
     * Holds the outcome of loadComments and has no value until the first load finishes.
     */
    private val commentListState = MutableLiveData<Any>()
    private val postCommentState = MutableLiveData<Any>()
    private var userInfoState = MutableLiveData<Any>()

    fun loadComments(postName: String, bearer: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response =
                    getDetailCommentUseCase.getComments(postName, bearer)
                commentListState.value = UiState.Success(response)
            } catch (exception: Throwable) {
                when (exception) {
                    is IOException -> {
                        commentListState.value =
                            UiState.IoError("[IO] error ${exception.message} please retry", exception)
                    }
                    is HttpException -> {
                        commentListState.value = UiState.HttpError(
                            exception.code(),
                            "[HTTP] error ${exception.message} please retry",
                            exception
                        )
                    }
                    else -> {
                        commentListState.value = UiState.UnknownError(exception)
                    }
                }
            }
        }
    }

    /**
     * Builds a PostCommentRequest from the arguments plus a fixed 0 in the fourth position and
     * sends it with the bearer; the response or mapped error goes to postCommentState.
     */
    fun postComment(
        bearer: String,
        firstName: String,
        lastName: String,
        comments: String,
        postName: String,
        timestamp: String
    ) {
        // No dispatcher is passed here, so this coroutine runs on viewModelScope's own dispatcher
        // rather than the injected one.
        viewModelScope.launch {
            try {
                val response = postCommentUseCase.postComment(

                    bearer,
                        PostCommentRequest(
                        firstName,
                        lastName,
                        comments,
                        0,
                        postName,
                        timestamp

                    )
                )

                postCommentState.value =
                    UiState.Success(response)

            } catch (exception: Throwable) {
                when (exception) {
                    is IOException -> {
                        postCommentState.value =
                            UiState.IoError("[IO] error ${exception.message} please retry", exception)
                    }
                    is HttpException -> {
                        postCommentState.value = UiState.HttpError(
                            exception.code(),
                            "[HTTP] error ${exception.message} please retry",
                            exception
                        )

                    }
                    else -> {
                        postCommentState.value = UiState.UnknownError(exception)
                    }
                }
            }
        }
    }

    fun loadUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = (getAccessTokenPrefUseCase.invoke())
                // A null stored token is replaced by an empty string, so the header is still built
                // and the call is still made.
                val response = getSubscriptionCheckUsecase.invoke("Bearer ${token ?: ""}")
                userInfoState.value = UiState.Success(response)
            }  catch (e: HttpException) {
                Logger.log("Error: $e")
                // The error use case supplies the result to show; if it returns null, a
                // default-constructed SubscriptionCheckEntities is used instead. Either one is
                // published as Success, so observers of userInfoState never receive an error state
                // from this method.
                val responseError = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                userInfoState.value = UiState.Success(responseError)
            }catch (e: IOException) {
                Logger.log("Error: $e")
                val responseError = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                userInfoState.value = UiState.Success(responseError)
            }
        }
    }

    fun getCommentListState(): LiveData<Any> {
        return commentListState
    }

    fun getPostCommentState(): LiveData<Any> {
        return postCommentState
    }

    fun getUserInfoState(): LiveData<Any> {
        return userInfoState
    }

}
