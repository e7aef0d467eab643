/*
 * Fetches a request-failed test payload on the injected dispatcher when the development switch is
 * on. It publishes a loading state, then the fetcher's result or a mapped error, through one
 * LiveData. Only IO and HTTP errors are caught.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.kompas.app.service.model.testing.requestFailed.RequestFailed
import java.io.IOException
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.result.ApiResult
import app.request.RequestFailedFetcher
import retrofit2.HttpException

class MockNetworkViewModel(
    private val mockNetworkRepository: RequestFailedFetcher,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val requestFailed = MutableLiveData<ApiResult<RequestFailed>>()
    /**
     * This is a read-only view, so only this class writes values.
     */
    val getRequestFailedLiveData: LiveData<ApiResult<RequestFailed>>
        get() = requestFailed


    fun getRequestFailed(isDevelopmentRequestFailed: Boolean) {
        if (isDevelopmentRequestFailed) {
            viewModelScope.launch(dispatcher) {
                try {
                    // postValue keeps only the latest pending value, so after a fast fetch
                    // observers may see the result without ever seeing the loading state.
                    requestFailed.postValue(ApiResult.ApiLoading(true))
                    requestFailed.postValue(mockNetworkRepository.fetch())
                } catch (e: IOException) {
                    requestFailed.postValue(
                        ApiResult.ApiNetworkFailed(
                            "[IO] error ${e.message} please retry",
                            e
                        )
                    )
                } catch (e: HttpException) {
                    // The status code is kept, e.g. a 503 response becomes ApiFailed(503, ...).
                    requestFailed.postValue(
                        ApiResult.ApiFailed(
                            e.code(),
                            "[HTTP] error ${e.message} please retry",
                            e
                        )
                    )
                }
            }
        } else {
            // Nothing is posted here, so observers keep any earlier value.
            Timber.d("Service Request Failed Dimatikan")
        }
    }
}
