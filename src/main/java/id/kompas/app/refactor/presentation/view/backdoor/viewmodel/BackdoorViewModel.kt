/*
 * Exposes a deeplink result to observers as LiveData: getList launches a coroutine on the injected
 * dispatcher, posts a loading state, then replaces it with whatever the repository returns.
 */
package id.kompas.app.refactor.presentation.view.backdoor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backdoor.BackdoorRepository
import id.kompas.app.service.model.deeplink.Deeplink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.result.ApiResult

class BackdoorViewModel(
    private val repository: BackdoorRepository,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {
    private val deeplinks = MutableLiveData<ApiResult<Deeplink>>()
    fun getDeeplinks(): LiveData<ApiResult<Deeplink>> = deeplinks
    fun getList() {
        viewModelScope.launch(dispatcher) {
            // Assigning value directly requires the main thread, so the injected dispatcher must
            // run on it.
            deeplinks.value = ApiResult.ApiLoading(true)
            val result = repository.getList()
            deeplinks.value = result
        }
    }
}
