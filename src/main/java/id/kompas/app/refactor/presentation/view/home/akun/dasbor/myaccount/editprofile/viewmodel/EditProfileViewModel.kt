/*
 * Runs the profile screen's network calls and exposes each outcome as LiveData of ApiResult for
 * the UI to observe. Sending a verification email reads the stored access token, builds a bearer
 * header and calls the use case entirely on the io dispatcher. Updating user data emits a loading
 * state, runs the remote update on io and publishes the result back on the main thread. A picked
 * birth date is published directly as a success, with no network call.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.birthdate.BirthDate
import app.profile.ProfileRemoteSource
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.usecase.auth.SendVerificationEmailUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.auth.EmailRequest
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException
import java.util.concurrent.CancellationException

class EditProfileViewModel(
    private val editProfileRepository: ProfileRemoteSource,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val sendVerificationEmailUseCase: SendVerificationEmailUseCase,
    private val io: CoroutineDispatcher

) : ViewModel() {


    private val _updateUserDataState = MutableLiveData<ApiResult<Any>>()
    var _userInfoState = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    private val _sendEmailState = MutableLiveData<ApiResult<AuthDTO>>()
    private var _birthdateState = MutableLiveData<ApiResult<BirthDate>>()


    /**
     * Read-only views over the mutable backing fields, so observers cannot push states themselves.
     */
    val birthDateState: LiveData<ApiResult<BirthDate>>
        get() = _birthdateState

    val updateUserDataState: LiveData<ApiResult<Any>>
        get() = _updateUserDataState


    val sendEmailState: LiveData<ApiResult<AuthDTO>>
        get() = _sendEmailState


    fun sendVerificationEmail(email: String) {
        viewModelScope.launch(io) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                // When no token is stored, the header is just the prefix with nothing after it.
                val bearerToken = "Bearer " + (accessToken ?: "")
                val request = EmailRequest(email)

                // postValue is used because this whole coroutine runs on io, where assigning value
                // directly would throw.
                _sendEmailState.postValue(ApiResult.ApiSuccess(
                    sendVerificationEmailUseCase.invoke(bearerToken, request)
                ))


            } catch (throwable: HttpException) {
                _sendEmailState.postValue(
                    ApiResult.ApiFailed(throwable.code(), throwable.message(), throwable))
                // Coroutines treat this exception type as cancellation, so the coroutine ends
                // quietly after the failure is posted instead of being reported as an uncaught
                // error.
                throw CancellationException()
            } catch (throwable: IOException) {
                // Other exception types are not caught here and propagate out of the coroutine.
                _sendEmailState.postValue(ApiResult.ApiNetworkFailed(throwable.message, throwable))

            }

        }
    }

    fun setBirthDate(date: BirthDate) {
        // Assigning value directly means this must be called on the main thread.
        _birthdateState.value = ApiResult.ApiSuccess(date)
    }


    fun updateUserData(bearer: String, requestBody: RequestBody) {

        viewModelScope.launch {
            try {

                // viewModelScope defaults to the main dispatcher, so these direct value writes are
                // allowed.
                _updateUserDataState.value = ApiResult.ApiLoading(true)
                // Only the request itself moves to io; execution then resumes on main for the
                // success write.
                val response = withContext(io) { editProfileRepository.updateUser(bearer, requestBody) }
                _updateUserDataState.value = ApiResult.ApiSuccess(response)
            } catch (throwable: HttpException) {
                // Unlike sendVerificationEmail, the coroutine here ends normally after the failure
                // is logged.
                _updateUserDataState.value =
                    ApiResult.ApiFailed(throwable.code(), throwable.message(), throwable)
                Logger.log2.log("disini error HttpException")

            } catch (throwable: IOException) {
                _updateUserDataState.value = ApiResult.ApiNetworkFailed(throwable.message, throwable)
                Logger.log2.log("disini error IOException")
            }


        }
    }


}
