package style

import android.content.res.Configuration
import android.content.res.Resources

/** The style attribute of a link in HTML text, by theme mode (0 follows the system, 1 light, 2 dark). */
object LinkStyle {
    fun linkAttributes(isDarkMode: Int, resources: Resources): String {
        val dark = when (isDarkMode) {
            0 -> resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            2 -> true
            else -> false
        }
        return if (dark) "style=\"color:#5AABFC\"" else "style=\"color:#057DF4\""
    }
}
