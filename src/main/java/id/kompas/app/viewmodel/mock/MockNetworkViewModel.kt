/*
 * Publishes the outcome of one network fetch as a LiveData UiState. When allowed,
 * requestMockNetwork launches a coroutine on the injected dispatcher that emits Loading, then the
 * repository result mapped through toUiState. If the fetch throws an IoError or HttpError, that
 * error is emitted instead. Observers read state; only this class writes through the private
 * mutable field.
 */
package id.kompas.app.viewmodel.mock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import state.UiState
import retrofit2.HttpException
import app.request.RequestFailedFetcher as MockNetworkRepository
import state.toUiState
import java.io.IOException

class MockNetworkViewModel(
    private val repository: MockNetworkRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val mutableState: MutableLiveData<UiState<Any>> = MutableLiveData()
    val state: LiveData<UiState<Any>>
        get() = mutableState


    fun requestMockNetwork(isAllowed: Boolean) {
        if (isAllowed) {
            viewModelScope.launch(dispatcher) {
                try {
                    // Loading is set before the fetch so observers see it first, then it is
                    // replaced by the mapped result or an error.
                    mutableState.value = UiState.Loading(true)
                    mutableState.value = repository.fetch().toUiState()
                } catch (e: IOException) {
                    mutableState.value =
                        UiState.IoError(
                            "[IO] error ${e.message} please retry",
                            e
                        )
                } catch (e: HttpException) {
                    mutableState.value =
                        UiState.HttpError(
                            e.code(),
                            "[HTTP] error ${e.message} please retry",
                            e
                        )
                }
            }
        } else {
            // When not allowed, no coroutine starts and state keeps whatever value it last held.
            Logger.log("Service Request Failed Dimatikan")
        }
    }
}
