/*
 * Loads the benefit list and publishes each stage through benefits as an ApiResult: loading first,
 * then success or a failure.
 */
package id.kompas.app.refactor.presentation.view.auth.signup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model2.ListBenefitModel
import usecase.GetListBenefitUseCase
import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

class RegisterWallViewModel(private val getListBenefitUseCase: GetListBenefitUseCase, private val dispatcher: CoroutineDispatcher) :
    ViewModel() {

    private val benefitsState = MutableLiveData<ApiResult<ListBenefitModel>>()
    val benefits: LiveData<ApiResult<ListBenefitModel>> get() = benefitsState

    fun getListBenefits() {
        // Each call starts a new coroutine, so repeated calls can interleave their states.
        // LiveData only allows value to be set on the main thread, so the dispatcher must run
        // there.
        viewModelScope.launch(dispatcher) {
            try {
                benefitsState.value = ApiResult.ApiLoading(true)
                val result = getListBenefitUseCase()
                benefitsState.value = ApiResult.ApiSuccess(result)
            } catch (e: HttpException) {
                // An HTTP error status keeps its code and message.
                benefitsState.value = ApiResult.ApiFailed(e.code(), e.message(), e)
            } catch (e: IOException) {
                // Both IOException and any other exception are reported as ApiNetworkFailed.
                benefitsState.value = ApiResult.ApiNetworkFailed(e.message, e)
            } catch (e: Exception) {
                benefitsState.value = ApiResult.ApiNetworkFailed(e.message, e)
            }
        }
    }
}
