/*
 * Keeps a locally stored audio playlist and the user's subscription status in LiveData for the UI.
 * Each public action starts a coroutine in viewModelScope on the injected dispatcher and publishes
 * its result with postValue, so observers get it on the main thread. initAudioData replaces the
 * stored playlist. It inserts when storage is empty, and otherwise removes first and then inserts.
 * It reports through callbacks rather than LiveData. The subscription check turns HTTP and IO
 * failures into a fallback value, still wrapped as ApiSuccess.
 */
package id.kompas.app.refactor.presentation.view.audio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import app.storage.entity.ArticleAudio
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import audio.AudioRepository
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import usecase.GetUserInfoSubscriptionErrorUseCase

/**
 * Every launch uses the injected dispatcher. Only onSuccess in initAudioData is switched to
 * Dispatchers.Main, so onFailed runs on the dispatcher's thread.
 */
class AudioPlayerViewModel(
    private val repository: AudioRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val audioList: MutableLiveData<List<ArticleAudio>> = MutableLiveData()
    fun getAudioList(): LiveData<List<ArticleAudio>> = audioList

    private val audioIds: MutableLiveData<List<Long>> = MutableLiveData()
    fun getAudioIds(): LiveData<List<Long>> = audioIds

    /**
     * Holds the count returned by repository.remove(). initAudioData treats a count above zero as
     * a successful delete.
     */
    private val deleteResult: MutableLiveData<Int> = MutableLiveData()
    fun getDeleteResult(): LiveData<Int> = deleteResult

    private val userInfoState: MutableLiveData<ApiResult<SubscriptionCheckEntities>> = MutableLiveData()
    fun getUserInfoState(): LiveData<ApiResult<SubscriptionCheckEntities>> = userInfoState

    fun getLocal() {
        viewModelScope.launch(dispatcher) {
            // The list is read on the dispatcher and posted. If two posts land before the main
            // thread runs, observers see only the latest list.
            audioList.postValue(repository.getAudioList())
        }
    }

    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // orEmpty turns a missing token into an empty string, so the request is still
                // sent.
                val accessToken = getAccessTokenPrefUseCase.invoke().orEmpty()
                val subscription = getSubscriptionCheckUsecase.invoke("Bearer $accessToken")
                userInfoState.postValue(ApiSuccess(subscription))
            } catch (e: HttpException) {
                Logger.Log2.log("Error: $e")
                // On an HTTP error, observers get the stored fallback, or a default
                // SubscriptionCheckEntities when that is null. It is still wrapped in ApiSuccess,
                // so this LiveData never carries a failure state. Exceptions other than these two
                // types are not caught here.
                userInfoState.postValue(ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()))
            } catch (e: IOException) {
                Logger.Log2.log("Error: $e")
                // IO failures such as no network take the same fallback path as HTTP errors.
                userInfoState.postValue(ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()))
            }
        }
    }

    fun initAudioData(listAudio: List<ArticleAudio>, onSuccess: () -> Unit, onFailed: (String) -> Unit) {
        viewModelScope.launch(dispatcher) {
            // Logs the whole incoming list on every call.
            Logger.Log2.log("initAudio::List audio -> $listAudio")
            // step 1: cek apakah datanya null/belum ada
            if (repository.getAudioList().isEmpty()) {
                // step 1.1: belum ada datanya, lanjut ke insert
                Logger.Log2.log("initAudio::Local is empty, inserting...")
                // A failed insert calls onFailed on the dispatcher thread and skips onSuccess.
                runCatching { repository.insert(listAudio) }.onFailure {
                    onFailed(it.message ?: "Gagal menyimpan data audio.")
                    return@launch
                }
            } else {
                // step 1.2: data sudah ada, jika berhasil hapus get gagal keluar
                Logger.Log2.log("initAudio::Local not empty, deleting...")
                // The stored list is non-empty at this point, so a count of zero means the delete
                // did not go through. In that case no insert happens and onFailed is called.
                if (repository.remove() > 0) {
                    // step 1.3: data lama berhasil dihapus, lanjut ke insert
                    Logger.Log2.log("initAudio::Delete success, inserting...")
                    runCatching { repository.insert(listAudio) }.onFailure {
                        onFailed(it.message ?: "Gagal menyimpan data audio.")
                        return@launch
                    }
                } else {
                    // step 1.4: data lama gagal dihapus, dan keluar
                    onFailed("Gagal menghapus data audio lama.")
                    return@launch
                }
            }
            // step 2: selesai
            withContext(Dispatchers.Main) { onSuccess() }
        }
    }

    fun insert(listAudio: List<ArticleAudio>) {
        viewModelScope.launch(dispatcher) {
            // Posts the ids returned by insert. initAudioData calls the repository directly and
            // discards them.
            audioIds.postValue(repository.insert(listAudio))
        }
    }

    fun remove() {
        viewModelScope.launch(dispatcher) {
            // Publishes how many stored items were removed. Zero means nothing was deleted.
            deleteResult.postValue(repository.remove())
        }
    }

    /** The player was closed: its stored playlist is removed. */
    fun closeAudio() = remove()

    /** Each start of playback checks the subscription again; the result comes in getUserInfoState. */
    fun onPlaybackStarted() = getSubscriptionCheck()
}
