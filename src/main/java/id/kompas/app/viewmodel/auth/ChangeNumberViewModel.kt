/*
 * Sends an OTP request for a phone-number change, authorised with the stored access token, and
 * reports progress through one LiveData of UiState. Each sendOtp call runs in its own coroutine
 * and writes Loading, then either Success or an HTTP or I/O error state.
 */
package id.kompas.app.viewmodel.auth

import authtoken.GetAccessTokenPrefUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.authphone.SendOtpChangePhoneUseCase
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import state.UiState
import retrofit2.HttpException
import java.io.IOException

class ChangeNumberViewModel(
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val sendOtpChangePhoneUseCase: SendOtpChangePhoneUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _state = MutableLiveData<UiState<Any>>()
    val uiState: LiveData<UiState<Any>> get() = _state

    fun sendOtp(body: SendOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                // The token is read before Loading is published, so a failure here produces an
                // error state with no Loading before it.
                val token = getAccessTokenPrefUseCase.invoke()
                _state.value = UiState.Loading(true)
                // A null token is sent as the Bearer prefix alone.
                val result = sendOtpChangePhoneUseCase.invoke("Bearer ${token.orEmpty()}", body)
                _state.value = UiState.Success(result)
            } catch (ex: HttpException) {
                // Error body text from the server, if any
                val message = ex.response()?.errorBody()?.charStream()
                    ?.let { it.readText() }
                // Message is null when there is no response or no error body.
                _state.value = UiState.HttpError(ex.code(), message, ex)
            } catch (ex: IOException) {
                _state.value = UiState.IoError(ex.message, ex)
            }
        }
    }
}
