/*
 * Adds or removes an article bookmark through the repository in a coroutine started on the
 * injected dispatcher, and publishes the outcome as a UiState in one shared state LiveData. Both
 * operations write to the same holder, so an observer sees only the latest result and cannot tell
 * from it alone whether an add or a remove produced it. A second LiveData carries a
 * caller-supplied list of changes, set directly without any repository call.
 */
package id.kompas.app.viewmodel.bookmark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.UiState
import state.UiStateLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.bookmark.BookmarkRepository
import retrofit2.HttpException
import java.io.IOException

class BookmarkViewModel(
        private val repository: BookmarkRepository,
        private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val bookmarkState = UiStateLiveData()
    private val bookmarkChanges = MutableLiveData<List<Any>>()

    /**
     * On success the repository response is wrapped in UiState.Success. An HttpException becomes
     * HttpError with its status code, and an IOException becomes IoError; each carries a retry
     * message and the original exception.
     */
    fun addBookmark(bearer: String, postName: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = repository.postBookmarkedArticle(bearer, postName)
                bookmarkState.value = UiState.Success(response)
            } catch (exception: HttpException) {
                bookmarkState.value = UiState.HttpError(exception.code(), "[HTTP] error ${exception.message} please retry", exception)
            } catch (exception: IOException) {
                bookmarkState.value = UiState.IoError("[IO] error ${exception.message} please retry", exception)
            }
        }
    }

    fun removeBookmark(bearer: String, postName: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = repository.deleteBookmarkedArticle(bearer, postName)
                bookmarkState.value = UiState.Success(response)
            } catch (exception: HttpException) {
                bookmarkState.value = UiState.HttpError(exception.code(), "[HTTP] error ${exception.message} please retry", exception)
            } catch (exception: IOException) {
                bookmarkState.value = UiState.IoError("[IO] error ${exception.message} please retry", exception)
            }
        }
    }

    /**
     * Replaces the whole published list, with no merging into an earlier value.
     */
    fun publishBookmarkChanges(bookmarkChange: List<Any>) {
        bookmarkChanges.value = bookmarkChange
    }

    fun getBookmarkChanges(): LiveData<List<Any>> = bookmarkChanges

    fun getBookmarkState(): UiStateLiveData {
        return bookmarkState
    }

}
