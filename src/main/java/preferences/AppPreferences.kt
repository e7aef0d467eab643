package preferences

import android.content.Context
import app.state.AppState
import id.kompas.app.refactor.presentation.view.KompasApp
import java.util.UUID
import kotlinx.coroutines.flow.Flow

object AppPreferences {
    private const val FILE_NAME = "app_preferences"
    private const val KEY_APPLICATION_ID = "application_id"

    /**
     * An id made on the first call after installation and kept in the application's preferences,
     * so every later start reads the same value.
     */
    fun getApplicationId(): String? {
        val preferences = KompasApp.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return preferences.getString(KEY_APPLICATION_ID, null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY_APPLICATION_ID, it).apply()
            }
    }

    /**
     * The dark mode the start-up last applied (AppState.applyDarkMode).
     */
    fun isDarkTheme(): Boolean = AppState.isDarkMode

    object Changes {
        /**
         * Emits the current dark mode and each later change.
         */
        fun darkTheme(): Flow<Boolean> = AppState.StateFlows.darkMode
    }
}
