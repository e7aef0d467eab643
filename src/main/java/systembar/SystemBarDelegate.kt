package systembar

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.util.SystemBarConfig

/**
 * Applies a [SystemBarConfig] to an activity's window and puts its content view in place.
 */
class SystemBarDelegate {

    /**
     * Runs before the activity's super.onCreate: draws behind the bars when the screen asks for
     * edge to edge, hides the bars the screen turns off and colours the others.
     */
    fun setup(
        savedInstanceState: Bundle?,
        config: SystemBarActivityConfig,
        systemBarConfig: SystemBarConfig
    ) {
        val window = config.activity.window
        WindowCompat.setDecorFitsSystemWindows(
            window,
            !(config.isEdgeToEdgeEnabled && systemBarConfig.edgeToEdge)
        )
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (!config.isStatusBarEnabled) controller.hide(WindowInsetsCompat.Type.statusBars())
        if (!config.isNavigationBarEnabled) controller.hide(WindowInsetsCompat.Type.navigationBars())
        if (!config.isStatusBarEnabled || !config.isNavigationBarEnabled) {
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        applyConfig(config.activity, systemBarConfig)
    }

    fun addBackPressCallback(activity: ComponentActivity, backPressedCallback: OnBackPressedCallback) {
        activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
    }

    fun removeBackPressCallback(backPressedCallback: OnBackPressedCallback) {
        backPressedCallback.remove()
    }

    /**
     * Sets [view] as the content inside a container that keeps it clear of the shown bars (and of
     * the keyboard when the config respects it), and returns that container.
     */
    fun attach(
        view: View,
        config: SystemBarActivityConfig,
        systemBarConfig: SystemBarConfig
    ): ViewGroup {
        val container = FrameLayout(config.activity)
        container.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        if (systemBarConfig.safeAreaPadding) {
            ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
                var types = WindowInsetsCompat.Type.systemBars()
                if (systemBarConfig.respectIme) types = types or WindowInsetsCompat.Type.ime()
                val bars = insets.getInsets(types)
                v.setPadding(
                    bars.left,
                    if (config.isStatusBarEnabled) bars.top else 0,
                    bars.right,
                    if (config.isNavigationBarEnabled) bars.bottom else 0
                )
                insets
            }
        }
        config.activity.setContentView(container)
        return container
    }

    /**
     * Bar colours from the config, and dark icons unless the config asks for light ones.
     */
    fun applyConfig(activity: ComponentActivity, systemBarConfig: SystemBarConfig) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.statusBarColor = systemBarConfig.getStatusBarColor(activity)
        @Suppress("DEPRECATION")
        window.navigationBarColor = systemBarConfig.getNavigationBarColor(activity)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = systemBarConfig.lightStatusIcons != true
        controller.isAppearanceLightNavigationBars = systemBarConfig.lightNavIcons != true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemBarConfig.disableContrastEnforceOnQPlus) {
            window.isNavigationBarContrastEnforced = false
            window.isStatusBarContrastEnforced = false
        }
    }
}
