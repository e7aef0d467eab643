package appearance

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the stored theme choice to the whole app: 0 follows the system, 1 is light, 2 is dark.
 * Any other value leaves the current night mode as it is.
 */
object ThemeHelper {
    fun applyTheme(theme: Int) {
        when (theme) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}
