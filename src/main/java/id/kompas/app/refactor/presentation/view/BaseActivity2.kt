/*
 * Gives every screen the same creation sequence: onCreate stops the window fitting system bars and
 * builds a colour config and a flag config. It runs onPreCreate and system-bar setup before the
 * platform onCreate, then registers the back callback. Next it lets the subclass inflate its view,
 * wraps that view with attachSystemBars and passes the wrapper to setContentViewBinding. All
 * system-bar work goes through one SystemBarDelegate per activity. The back callback is live only
 * between onResume and onPause, and a dark-theme preference stream re-applies the bar icon colours
 * for the life of the activity.
 */
package id.kompas.app.refactor.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.asLiveData
import base.BaseInjectedActivity
import id.kompas.app.R
import preferences.AppPreferences
import systembar.SystemBarActivityConfig
import systembar.SystemBarDelegate
import app.util.SystemBarConfig
import viewmodel.BaseViewModel

abstract class BaseActivity2 : BaseInjectedActivity() {
    private val systemBarDelegate: SystemBarDelegate = SystemBarDelegate()

    private val viewModel: BaseViewModel by lazy { BaseViewModel(this) {} }

    /**
     * Created enabled, and then onResume and onPause switch it on and off. While
     * isBackPressEnabled is false, the press is consumed and nothing happens, because an enabled
     * callback still takes the event. Otherwise the callback disables itself so that
     * navigateBack's dispatcher call reaches the next handler instead of coming back here.
     */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isBackPressEnabled) {
                isEnabled = false
                navigateBack()
            }
        }
    }

    /**
     * These three bar flags are read only once, in onCreate, so overriding them to change later
     * has no effect. isBackPressEnabled, by contrast, is read on every press.
     */
    open val isStatusBarEnabled: Boolean
        get() = true
    open val isNavigationBarEnabled: Boolean
        get() = true
    open val isEdgeToEdgeEnabled: Boolean
        get() = true
    open val isBackPressEnabled: Boolean
        get() = true

    /**
     * Override this method to set the content view of the activity.
     * Inflate your view binding here.
     *
     * Example:
     * ```kotlin
     * class MyActivity : BaseActivity2() {
     *     private lateinit var binding: ActivityMainBinding
     *
     *     override fun createContentView(inflater: LayoutInflater): View {
     *         binding = ActivityMainBinding.inflate(inflater)
     *         return binding.root
     *     }
     * }
     * ```
     *
     * @param inflater Use this LayoutInflater to inflate your view binding
     * @return The root view to be set as the content view
     */
    abstract fun createContentView(inflater: LayoutInflater): View

    /**
     * Called after super.onCreate().
     *
     * @param savedInstanceState The saved instance state Bundle
     */
    abstract fun setContentViewBinding(savedInstanceState: Bundle?, view: View)

    /**
     * Runs before setupSystemBars and before super.onCreate, so no content view exists yet.
     */
    open fun onPreCreate(savedInstanceState: Bundle?) {}

    open fun setupSystemBars(
        savedInstanceState: Bundle?,
        config: SystemBarActivityConfig,
        systemBarConfig: SystemBarConfig
    ) = systemBarDelegate.setup(savedInstanceState, config, systemBarConfig)

    open fun addBackPressCallback(activity: ComponentActivity, backPressedCallback: OnBackPressedCallback) =
        systemBarDelegate.addBackPressCallback(activity, backPressedCallback)

    open fun removeBackPressCallback(backPressedCallback: OnBackPressedCallback) =
        systemBarDelegate.removeBackPressCallback(backPressedCallback)

    open fun attachSystemBars(
        view: View,
        config: SystemBarActivityConfig,
        systemBarConfig: SystemBarConfig
    ): ViewGroup {
        return systemBarDelegate.attach(view, config, systemBarConfig)
    }

    open fun ComponentActivity.applySystemBarConfig(
        systemBarConfig: SystemBarConfig
    ) = systemBarDelegate.applyConfig(this, systemBarConfig)

    /**
     * Called at creation and again on every dark-theme emission; the light-status flag here comes
     * from the stored preference, and applyTheme then replaces it with the emitted value.
     */
    open fun createSystemBarConfig() = SystemBarConfig(
        statusBarColor = ContextCompat.getColor(this, R.color.white),
        navigationBarColor = ContextCompat.getColor(this, R.color.white_v4),
        lightStatusIcons = AppPreferences.isDarkTheme(),
    )

    /** Disables the callback and forwards the back press to the dispatcher. */
    fun navigateBack() {
        // Without this, the dispatcher would hand the press straight back to this callback when
        // navigateBack is called from outside.
        backPressCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Content now draws behind the status and navigation bars unless the view returned by
        // attachSystemBars reserves that space.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val systemBarConfig = createSystemBarConfig()
        val extendedConfig = SystemBarActivityConfig(
            activity = this,
            isEdgeToEdgeEnabled = isEdgeToEdgeEnabled,
            isStatusBarEnabled = isStatusBarEnabled,
            isNavigationBarEnabled = isNavigationBarEnabled,
        )
        onPreCreate(savedInstanceState)
        setupSystemBars(savedInstanceState, extendedConfig, systemBarConfig)
        super.onCreate(savedInstanceState)

        addBackPressCallback(this, backPressCallback)

        val layoutInflater = this.layoutInflater
        val view = createContentView(layoutInflater)
        // The subclass receives the wrapper, not its own root, and must use that wrapper as the
        // content view.
        val newView = attachSystemBars(view, extendedConfig, systemBarConfig)

        setContentViewBinding(savedInstanceState, newView)

        // Observed through LiveData tied to this activity, so emissions are delivered only while
        // it is started and stop on destroy.
        observeDarkTheme()
    }

    /**
     * Called with false when paused and with true when resumed.
     */
    fun setActive(state: Boolean) {}

    override fun onDestroy() {
        super.onDestroy()
        removeBackPressCallback(backPressCallback)
    }

    override fun onPause() {
        super.onPause()
        setActive(false)
        // A paused screen does not intercept back; onResume re-enables the callback, which also
        // undoes the self-disable if a forwarded press did not close the activity.
        backPressCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        setActive(true)
        backPressCallback.isEnabled = true
    }

    private fun observeDarkTheme() {
        AppPreferences.Changes.darkTheme().asLiveData().observe(this) { isDarkTheme: Boolean ->
            applyTheme(isDarkTheme)
        }
    }

    private fun applyTheme(isDarkTheme: Boolean) {
        // Both icon flags follow the emission; for example, true sets lightStatusIcons and
        // lightNavIcons to true regardless of what createSystemBarConfig read.
        this.applySystemBarConfig(
            createSystemBarConfig().copy(lightStatusIcons = isDarkTheme, lightNavIcons = isDarkTheme)
        )
    }
}
