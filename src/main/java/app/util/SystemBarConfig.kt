package app.util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.state.AppState
import id.kompas.app.R

/**
 * Configuration for system bars (status bar and navigation bar).
 *
 * This data class defines how system bars should appear
 * on specific pages.
 *
 * @property edgeToEdge Whether content should draw edge-to-edge behind system bars
 * @property safeAreaPadding Whether to apply safe area padding
 * @property lightStatusIcons Whether to use light icons in status bar (useful for dark backgrounds)
 * @property lightNavIcons Whether to use light icons in navigation bar (useful for dark backgrounds).
 *                         Defaults to [AppState.isDarkMode]
 * @property statusBarColor Specific status bar color (overrides theme)
 * @property navigationBarColor Specific navigation bar color (overrides theme)
 * @property containerColor Secondary container color.
 *                          Used as the navigation bar color when `navigationBarColor` is not specified.
 * @property statusBarScrim Color of the scrim behind the status bar
 * @property navigationBarScrim Color of the scrim behind the navigation bar
 *
 */
data class SystemBarConfig(
    val edgeToEdge: Boolean = true,
    val safeAreaPadding: Boolean = true,
    val lightStatusIcons: Boolean? = false,
    val lightNavIcons: Boolean? = AppState.isDarkMode,
    val statusBarColor: Int? = null,
    val navigationBarColor: Int? = null,
    val containerColor: Int? = null,
    val statusBarScrim: Int = Color.TRANSPARENT,
    val navigationBarScrim: Int = Color.TRANSPARENT,
    val respectIme: Boolean = false,
    val disableContrastEnforceOnQPlus: Boolean = true
) {
    /**
     * The default for lightNavIcons is read from AppState.isDarkMode when an instance is built, so
     * DEFAULT keeps the value from when the companion was first initialised and does not follow
     * later changes.
     */
    companion object {
        /**
         * Configuration with all default values.
         */
        val DEFAULT = SystemBarConfig()
    }

    /**
     * Resolve the navigation bar color with fallback priority:
     * 1. Explicit navigationBarColor
     * 2. containerColor
     * 3. Default white
     */
    fun getNavigationBarColor(context: Context): Int {
        // Each level is used only when it is non-null, so an explicit navigationBarColor wins even
        // when containerColor is also set.
        return navigationBarColor
            ?: containerColor
            ?: ContextCompat.getColor(context, R.color.white)
    }

    /**
     * Resolve the status bar color with fallback priority:
     * 1. Explicit statusBarColor
     * 2. Default color (R.color.bahama_blue_v3)
     */
    fun getStatusBarColor(context: Context): Int {
        // Unlike the navigation bar, containerColor is never used here; a null statusBarColor goes
        // straight to the resource color.
        return statusBarColor
            ?: ContextCompat.getColor(context, R.color.bahama_blue_v3)
    }
}
