package id.kompas.app.viewmodel.backdoor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.backdoor.BackdoorRepository
import state.UiState
import state.toUiState

class BackdoorViewModel(
    private val repository: BackdoorRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _state = MutableLiveData<UiState<Any>>()
    val uiState: LiveData<UiState<Any>> get() = _state

    fun fetchBackdoor() {
        viewModelScope.launch(dispatcher) {
            _state.value = UiState.Loading(true)
            val result = repository.getList().toUiState()
            // The list call's result, turned into a UiState, replaces Loading as-is; failures
            // the call answers become the matching error states.
            _state.value = result
        }
    }
}
