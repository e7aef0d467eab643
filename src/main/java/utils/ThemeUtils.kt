package utils

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    /**
     * Reads the night bit of the current configuration.
     */
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}
