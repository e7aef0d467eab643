package theme

import android.content.res.Configuration
import android.content.res.Resources

object ThemeResolver {
    /**
     * The theme setting the user chose: 2 is dark, 1 is light, and 0 or none follows the system's
     * night mode.
     */
    fun isDarkMode(resources: Resources, uiMode: Int?): Boolean = when (uiMode) {
        2 -> true
        1 -> false
        else -> (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }
}
