/*
 * Base activity for Compose screens with one fixed startup order in its final onCreate. First it
 * sets up the window and edge-to-edge mode, gated by the should* hooks. It then registers the back
 * callback before super.onCreate and calls onPreCompose. Next it sets Compose content wrapped in
 * KompasTheme and BoxTheme, applies window insets, and calls onAfterCreate. Subclasses supply
 * Content and may override themeData and the hooks. When shouldFinishOnBack is false, back presses
 * are consumed with no action, because the enabled callback swallows them.
 */
package app.di

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import theme.LocalKompasColors
import app.debug.FloatingDebugTools
import app.routing.BackPressHelper
import theme.KompasTheme
import app.ui.BoxTheme
import app.ui.isAppDarkMode
import app.util.onWindowInsetsChanged
import app.util.setupEdgeToEdge

abstract class BaseComposeActivity : AppCompatActivity() {

  /**
   * Any failure while registering is swallowed by runCatching, and the Result is discarded.
   */
  private fun registerBackHandler() = runCatching {
    BackPressHelper.instance.addBackPressCallback(
      componentActivity = this@BaseComposeActivity,
      lifecycleOwner = this@BaseComposeActivity,
      onBackPressedCallback = backPressCallback
    )
  }

  private fun unregisterBackHandler() = runCatching {
    backPressCallback.remove()
  }

  /**
   * Enabled from construction, so this callback intercepts back presses as soon as it is
   * registered.
   */
  private val backPressCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      if (shouldFinishOnBack()) {
        isEnabled = false
        handleBackPress()
      }
    }
  }

  open fun shouldEnableEdgeToEdge() = true
  open fun shouldShowBottomBar() = true
  open fun shouldConfigureStatusBar() = true
  open fun shouldApplyWindowInsets() = true
  open fun shouldFinishOnBack() = true
  open fun onPreCompose(savedInstanceState: Bundle?) {}
  open fun onAfterCreate(savedInstanceState: Bundle?) {}

  /**
   * The callback is disabled before re-dispatching, so the dispatcher does not hand the press
   * straight back to it. It stays disabled afterwards, so later presses skip it.
   */
  fun handleBackPress() {
    backPressCallback.isEnabled = false
    onBackPressedDispatcher.onBackPressed()
  }

  data class ThemeData(
    val isStatusLight: Boolean,
    val isNavigationLight: Boolean,
    val enableSafeArea: Boolean,
    val containerColor: Color?,
    val statusBarColor: Color?,
    val navigationBarColor: Color?,
  ) {
    companion object {
      @Composable
      fun defaultColor(): ThemeData {
        val baseColorLight = LocalKompasColors.current.neutral.white
        val containerColor = LocalKompasColors.current.background.general
        // The status bar is white, and both the container and the navigation bar use
        // background.general. Navigation icons are light only when the app is not in dark mode.
        return ThemeData(
          isStatusLight = false,
          isNavigationLight = !isAppDarkMode(),
          enableSafeArea = true,
          containerColor = LocalKompasColors.current.background.general,
          statusBarColor = baseColorLight,
          navigationBarColor = containerColor
        )
      }
    }
  }

  @Composable
  open fun themeData(): ThemeData = ThemeData.defaultColor()

  @[Composable Suppress("kotlin:S3776")]
  abstract fun Content(boxScope: BoxScope)

  /**
   * Final so the startup order cannot change; subclasses hook in through onPreCompose and
   * onAfterCreate instead.
   */
  final override fun onCreate(savedInstanceState: Bundle?) {
    if (shouldConfigureStatusBar()) {
      // Decor fitting is turned off here only when restoring from saved state, and this happens
      // before enableEdgeToEdge runs.
      if (savedInstanceState != null) {
        WindowCompat.setDecorFitsSystemWindows(
          window,
          false
        )
      }
      enableEdgeToEdge()
    }
    if (shouldEnableEdgeToEdge()) {
      setupEdgeToEdge()
    }
    registerBackHandler()
    super.onCreate(savedInstanceState)
    onPreCompose(savedInstanceState)
    setContent {
      KompasTheme(
        themedContent = {
          val (
            isStatusLight,
            isNavigationLight,
            enableSafeArea,
            sColor,
            statusBarColor,
            navigationBarColor
          ) = themeData()
          BoxTheme(
            backgroundColor = sColor ?: LocalKompasColors.current.background.general,
            statusBarTextDarkMode = isStatusLight,
            navigationBarTextAppearance = isNavigationLight,
            statusBarPadding = enableSafeArea,
            statusBarColor = statusBarColor,
            navigationBarColor = navigationBarColor,
            content = {
              Content(this)
              if (shouldShowBottomBar()) {
                // Debug tools are shown only when shouldShowBottomBar is true.
                FloatingDebugTools()
              }
            }
          )
        }
      )
    }
    if (shouldApplyWindowInsets()) {
      onWindowInsetsChanged()
    }
    onAfterCreate(savedInstanceState)
  }

  override fun onDestroy() {
    // The explicit super qualifier calls AppCompatActivity.onDestroy before the back callback is
    // removed.
    super<AppCompatActivity>.onDestroy()
    unregisterBackHandler()
  }
}
