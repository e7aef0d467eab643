/*
 * Loads a list of Article2 through the injected use case inside viewModelScope and publishes each
 * stage as an ApiResult on state for the view to observe. Each call to getPrivacyPolicy cancels
 * the previous load first, so only the latest request goes on writing to state.
 */
package id.kompas.app.refactor.presentation.view.auth.utils.bottomsheet.privacypolicy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Article2
import app.result.ApiResult
import app.usecase2.LoadArticlesUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

class PrivacyPolicyBottomSheetViewModel(private val privacyPolicyUseCase: LoadArticlesUseCase) : ViewModel() {

    private val mutableState: MutableLiveData<ApiResult<List<Article2>>> = MutableLiveData()
    val state: LiveData<ApiResult<List<Article2>>> = mutableState

    private var loadJob: Job? = null

    fun getPrivacyPolicy() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                mutableState.value = ApiResult.ApiLoading(true)
                // The use case suspends here, so a cancel from a newer call can stop the job
                // before ApiSuccess is set.
                val result = privacyPolicyUseCase.loadArticles()
                mutableState.value = ApiResult.ApiSuccess(result)
            } catch (e: HttpException) {
                mutableState.value = ApiResult.ApiFailed(e.code(), e.message(), e)
            } catch (e: IOException) {
                mutableState.value = ApiResult.ApiNetworkFailed(e.message, e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutableState.value = ApiResult.ApiUnknownError(e)
            }
        }
    }

}
