package app.di

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asLiveData
import app.state.AppState
import app.util.SystemBarConfig
import app.util.applySystemBarsPadding
import app.window.ActivityConfig
import app.window.ActivityWindowHelper
import com.pspdfkit.ui.PdfActivity
import id.kompas.app.R

abstract class BasePdfActivity : PdfActivity() {
  private val systemBars = ActivityWindowHelper()

  /**
   * Enabled from the start. When shouldFinishOnBack returns false, back is consumed and nothing
   * happens.
   */
  private val backPressCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      if (shouldFinishOnBack()) finish()
    }
  }

  open fun shouldFinishOnBack() = true

  /**
   * Hook untuk subclass yang dipanggil sebelum PdfActivity.onCreate().
   */
  open fun onPreCreate(savedInstanceState: Bundle?) {}

  /**
   * Konfigurasi window & system bar sebelum PdfActivity.onCreate().
   */
  open fun configureSystemBars(
    savedInstanceState: Bundle?,
    config: ActivityConfig,
    systemBarConfig: SystemBarConfig
  ) {
    systemBars.setupWindow(savedInstanceState, config, systemBarConfig)
  }

  /**
   * Register callback untuk handle back button
   */
  open fun registerBackCallback(activity: ComponentActivity, backPressedCallback: OnBackPressedCallback) {
    systemBars.registerBackCallback(activity, backPressedCallback)
  }

  /**
   * Lepas callback back button
   */
  open fun unregisterBackCallback(backPressedCallback: OnBackPressedCallback) {
    backPressedCallback.remove()
  }

  /**
   * Apply atau update system bar colors
   */
  open fun ComponentActivity.applySystemBarConfig(systemBarConfig: SystemBarConfig) {
    systemBars.applySystemBarColors(this, systemBarConfig)
  }

  /**
   * Buat konfigurasi system bar default
   */
  open fun createSystemBarConfig(): SystemBarConfig {
    val baseColorLight = ContextCompat.getColor(this, R.color.white)
    val containerColor = ContextCompat.getColor(this, R.color.white_v4)
    return SystemBarConfig(
      statusBarColor = containerColor,
      navigationBarColor = baseColorLight,
      lightStatusIcons = AppState.instance.isDarkMode,
      edgeToEdge = false
    )
  }

  /**
   * Update system bar icons saat theme berubah
   */
  fun updateSystemBarTheme(isDarkTheme: Boolean) {
    // Icons follow isDarkTheme rather than the AppState value that createSystemBarConfig reads.
    applySystemBarConfig(
      systemBarConfig = createSystemBarConfig().copy(lightStatusIcons = isDarkTheme)
    )
  }

  /**
   * Control bottom navigation visibility
   */
  open fun isBottomNavigationVisible(): Boolean = false

  /**
   * Enable edge-to-edge layout
   */
  open fun isEdgeToEdgeEnabled(): Boolean = true

  /**
   * Enable safe area padding
   */
  open fun isSafeAreaEnabled(): Boolean = true

  /**
   * Dipanggil saat insets system bar diterapkan ke container PDF.
   */
  open fun onApplyInsets(view: View, insets: WindowInsetsCompat) {}

  /**
   * Subclass initialize content (setContentView, dll)
   *
   * @param savedInstanceState
   */
  abstract fun onContentCreated(savedInstanceState: Bundle?)

  /**
   * Bound to this activity's lifecycle; each emission, including the current value when
   * observation starts, reapplies the bar colors.
   */
  fun observeDarkTheme() {
    AppState.StateFlows.darkMode.asLiveData().observe(this) { isDarkTheme ->
      updateSystemBarTheme(isDarkTheme)
    }
  }

  /**
   * Final so subclasses hook in through the numbered steps instead of reordering them; window
   * setup must run before super.onCreate.
   */
  final override fun onCreate(savedInstanceState: Bundle?) {
    // The decor stops fitting system windows, so the bars are kept clear by the padding in step 5.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Built once and shared by window setup and the inset padding so both use the same colors.
    val sysBarConfig = createSystemBarConfig()

    val activityConfig = ActivityConfig(
      activity = this,
      enableEdgeToEdgeActivity = isEdgeToEdgeEnabled(),
      enableAdjustOrientation = false,
      enableDebugTools = false,
    )
    // ── 1. Hook subclass sebelum PdfActivity.onCreate()
    onPreCreate(savedInstanceState)

    // ── 2. Window setup
    configureSystemBars(savedInstanceState, activityConfig, sysBarConfig)

    // ── 3. Super: PdfActivity.onCreate()
    super.onCreate(savedInstanceState)

    // ── 4. Register callback untuk handle back button
    registerBackCallback(activity = this, backPressedCallback = backPressCallback)

    // ── 5. Terapkan insets system bar ke container PDF; kegagalan diabaikan
    runCatching {
      // Looked up after super.onCreate, which sets up the PDF layout. If the container is absent,
      // padding is skipped.
      val bottomBarContainer = findViewById<ViewGroup?>(R.id.container_pdf)
      bottomBarContainer?.applySystemBarsPadding(sysBarConfig) { v, insets -> onApplyInsets(v, insets) }
    }

    // ── 6. Subclass hook
    onContentCreated(savedInstanceState)

    // Started last so theme updates only reach a fully created activity.
    observeDarkTheme()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Runs after super.onDestroy, so the callback stays registered through the base teardown.
    unregisterBackCallback(backPressCallback)
  }
}
