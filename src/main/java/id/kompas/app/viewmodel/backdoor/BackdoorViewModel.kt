package id.kompas.app.viewmodel.backdoor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.backdoor.BackdoorRepository
import state.UiState

class BackdoorViewModel(
    private val repository: BackdoorRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _state = MutableLiveData<UiState<Any>>()
    val uiState: LiveData<UiState<Any>> get() = _state

    fun fetchBackdoor() {
        viewModelScope.launch(dispatcher) {
            _state.value = UiState.Loading(true)
            val result = repository.getList()
            // getBackdoor already yields a UiState, so it replaces Loading as-is, with no wrapping
            // or error mapping here.
            _state.value = result
        }
    }
}
