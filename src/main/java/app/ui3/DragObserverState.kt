package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** Holds whether a nested scroll drag is currently in progress. */
class DragObserverState {
    /**
     * Only setDragging writes the flag; readers get a read-only State.
     */
    private val _state: MutableState<Boolean> = mutableStateOf(false)
    val state: State<Boolean>
        get() = _state

    fun setDragging(value: Boolean) {
        _state.value = value
    }
}
