/*
 * Bundles the activity with the flags that choose which window setup steps ActivityWindowHelper
 * runs.
 */
package app.window

import androidx.activity.ComponentActivity

data class ActivityConfig(
    val activity: ComponentActivity,
    val enableEdgeToEdgeActivity: Boolean,
    val enableAdjustOrientation: Boolean,
    val enableDebugTools: Boolean,
)
