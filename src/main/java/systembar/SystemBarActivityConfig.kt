package systembar

import androidx.activity.ComponentActivity

/**
 * What one screen asks of the system bars: whether it draws behind them, and which bars show.
 */
data class SystemBarActivityConfig(
    val activity: ComponentActivity,
    val isEdgeToEdgeEnabled: Boolean,
    val isStatusBarEnabled: Boolean,
    val isNavigationBarEnabled: Boolean,
)
