/*
 * Mirrors the app-wide dark mode flag as a StateFlow, applying each change through AppState before
 * updating the flow.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel

import androidx.lifecycle.ViewModel
import app.state.AppState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ThemeViewModel : ViewModel() {

    private val _darkMode = MutableStateFlow(AppState.isDarkMode)
    val darkMode: StateFlow<Boolean> = _darkMode

    fun setDarkMode(enabled: Boolean) {
        // Skips unchanged values, so AppState.applyDarkMode runs only on a real switch.
        if (darkMode.value == enabled) return

        AppState.applyDarkMode(enabled)
        _darkMode.value = enabled
    }

    fun toggleDarkMode() {
        setDarkMode(!darkMode.value)
    }
}
