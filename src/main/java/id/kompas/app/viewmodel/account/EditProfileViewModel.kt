/*
 * Backs a profile screen with two flows, both run on the injected io dispatcher and published with
 * postValue because they run off the main thread. The update flow sends a request body to the
 * remote source and reports loading, success or HTTP/IO error states through one LiveData. The
 * load flow builds a bearer header from the stored access token, fetches subscription info, and
 * falls back to locally kept user info when the request fails. Observers read each state through a
 * getter that exposes the mutable holder only as LiveData.
 */
package id.kompas.app.viewmodel.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import app.profile.ProfileRemoteSource as EditProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.RequestBody
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import java.io.IOException

class EditProfileViewModel(
    private var editProfileRepository: EditProfileRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val io: CoroutineDispatcher
): ViewModel() {

    //ui update profile
    private val uiStateLiveData = MutableLiveData<UiState<*>>()

    //ui get profile
    private var profileLiveData = MutableLiveData<UiState<*>>()

    fun updateProfile(bearer: String, body: RequestBody) {
        viewModelScope.launch(io) {
            try {
                // Loading is posted before the remote call, so observers see it first and a later
                // Success or error state replaces it.
                uiStateLiveData.postValue(UiState.Loading(true))
                val apiData = editProfileRepository.updateUser(bearer, body)
                uiStateLiveData.postValue(UiState.Success(apiData))
            } catch (e: HttpException) {
                // Code and message come from the failed response, so a 401 reply becomes
                // HttpError(401, message, e).
                uiStateLiveData.postValue(UiState.HttpError(e.code(), e.message(), e))
                Logger.log("disini error HttpException")
            } catch (e: IOException) {
                uiStateLiveData.postValue(UiState.IoError(e.message, e))
                Logger.log("disini error IOException")
            }
        }
    }

    fun getEditProfileRepository(): EditProfileRepository = editProfileRepository

    fun getProfileLiveData(): LiveData<UiState<*>>{
        return profileLiveData
    }

    fun loadUserProfile() {
        viewModelScope.launch(io) {
            try {
                // A missing stored token becomes an empty string instead of stopping the request.
                val tokenPref = getAccessTokenPrefUseCase.invoke()?: ""
                val token = "Bearer $tokenPref"
                val apiData = getSubscriptionCheckUsecase.invoke(token)
                profileLiveData.postValue(UiState.Success(apiData))
            }catch (e: HttpException){
                Logger.log("Error: $e")
                // An HTTP failure still posts Success, built from locally kept user info or, if
                // there is none, an empty SubscriptionCheckEntities, so profile observers never
                // get an error state.
                val getUserInfo = getUserInfoSubscriptionErrorUseCase.invoke()
                profileLiveData.postValue(UiState.Success(getUserInfo ?: SubscriptionCheckEntities()))

            }catch (e: IOException){
                // Network failures take the same fallback as HTTP errors.
                Logger.log("Error: $e")
                val getUserInfo = getUserInfoSubscriptionErrorUseCase.invoke()
                profileLiveData.postValue(UiState.Success(getUserInfo ?: SubscriptionCheckEntities()))
            }
        }

    }


    fun getUiStateLiveData(): LiveData<UiState<*>> = uiStateLiveData

}
