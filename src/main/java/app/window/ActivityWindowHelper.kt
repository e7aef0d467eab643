/*
 * Sets up an activity's window: edge-to-edge mode, back handling, a root layout and system bar
 * colours. createRootLayout wraps the given view in a FrameLayout and tags both views. It colours
 * the wrapper with the status bar colour and the inner view with the navigation bar colour, then
 * makes the wrapper the content view. The later colour setters find those views again by their
 * tags, so they can only repaint them after createRootLayout has run. Before Android 15 the
 * setters also set the window bar colours, and they always set the bar icon appearance.
 */
package app.window

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import app.debug.installFloatingDebugTools
import app.routing.BackPressHelper
import app.ui.ext.getContentParent
import app.util.SystemBarConfig
import app.util.adjustOrientation
import app.util.applySystemBarsPadding
import app.util.isBeforeAndroid15

@Suppress("ObsoleteSdkInt")
class ActivityWindowHelper {

    // ---------------------------------------------------------
    // WINDOW + EDGE-TO-EDGE SETUP
    // ---------------------------------------------------------
    fun setupWindow(
        savedInstanceState: Bundle?,
        config: ActivityConfig,
        systemBarConfig: SystemBarConfig
    ) {

        val window = config.activity.window

        // When the flag is false, the window is left untouched.
        if (config.enableEdgeToEdgeActivity) {
            // keep behavior between API levels
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // modern edge-to-edge API
            config.activity.enableEdgeToEdge()
        }
    }

    // ---------------------------------------------------------
    // BACK PRESS CALLBACK REGISTRATION
    // ---------------------------------------------------------
    fun registerBackCallback(
        activity: ComponentActivity,
        backPressedCallback: OnBackPressedCallback
    ) {
        // runCatching discards any exception thrown during registration, so a failure leaves the
        // activity without this callback and raises no error.
        runCatching {
            BackPressHelper.instance.addBackPressCallback(
                componentActivity = activity,
                lifecycleOwner = activity,
                onBackPressedCallback = backPressedCallback
            )
        }
    }

    // ---------------------------------------------------------
    // ROOT LAYOUT CREATION + SET CONTENT VIEW
    // ---------------------------------------------------------
    fun createRootLayout(
        view: View,
        config: ActivityConfig,
        systemBarConfig: SystemBarConfig
    ): ViewGroup {

        // These tags are the keys that setStatusBarColor2 and setNavigationBarColor2 use to find
        // the views later. Renaming one breaks that lookup without any error, because both lookups
        // are null-safe.
        val layout = FrameLayout(config.activity).apply {
            tag = "activity_root_tag"
            setBackgroundColor(systemBarConfig.getStatusBarColor(config.activity))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // The view must not already have a parent, otherwise addView throws. It fills the wrapper
        // using the same MATCH_PARENT params.
        view.apply {
            tag = "activity_view_tag"
            setBackgroundColor(systemBarConfig.getNavigationBarColor(config.activity))
        }.also { layout.addView(it, layout.layoutParams) }

        applySystemBarColors(config.activity, systemBarConfig)

        // setContentView replaces any earlier content, so the wrapper is fully built before this
        // call. The padding from systemBarConfig is then applied to the attached wrapper.
        config.activity.setContentView(layout)
        layout.applySystemBarsPadding(systemBarConfig)

        // Orientation adjustment and the floating debug tools run only after the content is set,
        // and only when their flags are on.
        if (config.enableAdjustOrientation) {
            config.activity.adjustOrientation()
        }

        if (config.enableDebugTools) {
            config.activity.installFloatingDebugTools()
        }
        return layout
    }

    // ---------------------------------------------------------
    // NAVIGATION BAR COLOR
    // ---------------------------------------------------------
    fun setNavigationBarColor2(
        activity: ComponentActivity,
        color: Int,
        lightIcon: Boolean
    ) {
        // Content view background first (non-deprecated)
        runCatching {
            // findViewWithTag returns null when the tagged view is missing, for example before
            // createRootLayout has run, and the safe call then skips it. runCatching also drops
            // any exception from getContentParent.
            activity.getContentParent().findViewWithTag<View>("activity_view_tag")
                ?.setBackgroundColor(color)
        }

        // Window fallback (deprecated)
        @Suppress("DEPRECATION")
        if (isBeforeAndroid15()) activity.window.navigationBarColor = color

        // A light appearance means dark icons, so the flag is inverted: lightIcon = true sets
        // isAppearanceLightNavigationBars to false, and the icons render light.
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightNavigationBars = !lightIcon
    }

    // ---------------------------------------------------------
    // STATUS BAR COLOR
    // ---------------------------------------------------------
    fun setStatusBarColor2(
        activity: ComponentActivity,
        color: Int,
        lightIcon: Boolean
    ) {
        runCatching {
            // Repaints the root wrapper created by createRootLayout, which carries the status bar
            // colour.
            activity.getContentParent().findViewWithTag<View>("activity_root_tag")
                ?.setBackgroundColor(color)
        }

        @Suppress("DEPRECATION")
        if (isBeforeAndroid15()) activity.window.statusBarColor = color

        // This uses the same inversion as the navigation bar: lightIcon = false gives dark status
        // bar icons.
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightStatusBars = !lightIcon
    }

    // ---------------------------------------------------------
    // SYSTEM BAR COLOR APPLICATION (Calls the two methods above)
    // ---------------------------------------------------------
    fun applySystemBarColors(context: ComponentActivity, systemBarConfig: SystemBarConfig) {
        // A null lightStatusIcons or lightNavIcons counts as false, which selects dark icons on
        // both bars.
        setStatusBarColor2(
            context,
            systemBarConfig.getStatusBarColor(context),
            systemBarConfig.lightStatusIcons ?: false
        )
        setNavigationBarColor2(
            context,
            systemBarConfig.getNavigationBarColor(context),
            systemBarConfig.lightNavIcons ?: false
        )
    }


    // ---------------------------------------------------------
    // INVOKE BACK PRESSED CALLBACK
    // ---------------------------------------------------------
    fun invokeBackPressed(backPressedCallback: OnBackPressedCallback) {
        // failures thrown by the callback are suppressed
        runCatching {
            // Unlike registration, this call runs the callback directly even if it is disabled or
            // unregistered.
            backPressedCallback.handleOnBackPressed()
        }
    }
}
