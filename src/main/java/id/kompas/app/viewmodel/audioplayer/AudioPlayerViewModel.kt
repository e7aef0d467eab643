/*
 * Exposes an audio playlist, the current track, the player state and subscription user info to the
 * UI as LiveData. Each public method launches a coroutine in viewModelScope on the injected
 * dispatcher, calls one repository or use case method, and writes the result into the matching
 * LiveData. The methods share no state beyond their own LiveData, so they can be called in any
 * order.
 */
package id.kompas.app.viewmodel.audioplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.AudioRepository
import logging.Logger
import state.UiState
import state.UiStateLiveData
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import java.io.IOException

class AudioPlayerViewModel(
    private val repository: AudioRepository,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Written directly by loadPlayerState; unlike the other three streams, it has no read-only
     * wrapper.
     */
    val playerState = UiStateLiveData<PlayerState>()
    private val audioListLiveData = MutableLiveData<List<Audio>>()
    private val currentAudioLiveData = MutableLiveData<Audio>()
    private var userInfoLiveData = MutableLiveData<UiState<SubscriptionCheckEntities>>()

    val currentAudio: LiveData<Audio>
        get() = currentAudioLiveData
    val audioList: LiveData<List<Audio>>
        get() = audioListLiveData

    val userInfo: LiveData<UiState<SubscriptionCheckEntities>>
        get() = userInfoLiveData

    /**
     * Publishes the list returned by the repository, not the list passed in, so observers see
     * whatever the repository hands back.
     */
    fun submitAudioList(listAudio: List<Audio>) {
        viewModelScope.launch(dispatcher) {
            audioListLiveData.value = repository.submitAudioList(listAudio)
        }
    }

    fun loadPlayerState() {
        viewModelScope.launch(dispatcher) {
            playerState.value = repository.getPlayerState()
        }
    }

    fun loadCurrentAudio() {
        viewModelScope.launch(dispatcher) {
            currentAudioLiveData.value = repository.getCurrentAudio()
        }
    }

    fun loadUserInfo() {
            viewModelScope.launch(dispatcher) {
                try {
                    // A missing token becomes an empty string, so the header sent is then "Bearer
                    // " with nothing after it.
                    val accessToken =  accessTokenPrefUseCase.invoke() ?: ""
                    val response = subscriptionCheckUseCase.invoke("Bearer $accessToken")
                    userInfoLiveData.value = UiState.Success(response)
                } catch (httpException: HttpException) {
                    Logger.log("Error: $httpException")
                    // Fall back to the user info provided for subscription errors
                    val userInfo = userInfoSubscriptionErrorUseCase.invoke()
                    userInfoLiveData.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
                } catch (ioException: IOException) {
                    Logger.log("Error: $ioException")
                    val userInfo = userInfoSubscriptionErrorUseCase.invoke()
                    userInfoLiveData.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
                }
            }
    }
}
