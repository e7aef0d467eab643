package navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Navigation state shared across the dashboard. */
object NavigationState {

    /** Whether the drawer's gesture is enabled: only at the root with the drawer closed. */
    object Drawer {
        private val state = MutableStateFlow(true)
        val enabled: StateFlow<Boolean> = state

        fun setEnabled(value: Boolean) {
            state.value = value
        }
    }
}
