/*
 * Loads the e-paper configuration list from the repository, keeps only entries flagged for
 * Android, and publishes that list to both the shared AppState and the configs LiveData; a
 * separate method exposes network status as LiveData.
 */
package id.kompas.app.refactor.presentation.view.home.epaper.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.connectivity.NetworkStatusLiveData
import app.epaper2.EPaperRepository
import app.state.AppState
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class BaseEpaperViewModel(private val repository: EPaperRepository, application: Application, private val dispatcher: CoroutineDispatcher) : AndroidViewModel(application) {

    private val isLoading = MutableLiveData<Boolean>()
    private val hasError = MutableLiveData<Boolean>()

    private val mutableConfigs = MutableLiveData<List<EPaperConfigEntities>>()
    val configs: LiveData<List<EPaperConfigEntities>> = mutableConfigs

    fun getEpaperConfig() {
        viewModelScope.launch(dispatcher) {
            // Only entries whose isShownOnAndroid is exactly true are kept, so both null and false
            // flags are dropped.
            val finalList = repository.getEpaperConfig().filter { it.isShownOnAndroid == true }
            AppState.instance.ePaperConfigured = finalList
            mutableConfigs.value = finalList
        }
    }

    /**
     * Builds a new NetworkStatusLiveData on every call, so each caller observes its own instance.
     */
    fun getLoadingState(): LiveData<Boolean> = NetworkStatusLiveData(getApplication())
}
