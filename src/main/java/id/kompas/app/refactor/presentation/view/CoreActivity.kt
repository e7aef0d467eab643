package id.kompas.app.refactor.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import ui.StatusBarConfig

/**
 * The start-up base of the dashboard: BaseStartupActivity's steps (splash, onboarding on the first
 * open, the first-open paywall, tabs, config and logos) reported under the names BaseActivity
 * overrides.
 */
abstract class CoreActivity : BaseStartupActivity() {

    /**
     * Builds the screen; runs right after the start-up steps have been started.
     */
    open fun setupView(savedInstanceState: Bundle?, view: View) {}

    /**
     * Runs once, when start-up is complete.
     */
    open fun onInitialized() {}

    /**
     * The first-open paywall is due.
     */
    open fun onShowOnboarding() {}

    open fun onThemeChanged(state: Int?, darkMode: Boolean) {}

    /**
     * A null colour keeps the one the system bar config chooses.
     */
    open fun getStatusBarConfig(): StatusBarConfig = StatusBarConfig()

    /**
     * Handles a back press; true lets the activity close.
     */
    open fun dispatchOnBackPressed(): Boolean = true

    override fun createSystemBarConfig() = super.createSystemBarConfig().let { config ->
        getStatusBarConfig().statusBarColor?.let { config.copy(statusBarColor = it) } ?: config
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        super.setContentViewBinding(savedInstanceState, view)
        setupView(savedInstanceState, view)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (dispatchOnBackPressed()) finish()
            }
        })
    }

    final override fun onStartupComplete() = onInitialized()

    final override fun applyTheme(state: Int?, darkMode: Boolean) = onThemeChanged(state, darkMode)

    final override fun navigateToHome() = onShowOnboarding()
}
