package id.kompas.app.refactor.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import ui.StatusBarConfig

/**
 * Base of the dashboard activity: builds the content view, applies the status bar, hands results
 * of [activityResultLauncher] and back presses to the subclass, and tells it of theme changes.
 */
abstract class CoreActivity : AppCompatActivity() {

    /** Launches for a result that comes back through [onActivityResultReceived]. */
    val activityResultLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResultReceived(it)
        }

    /** Runs the activity's field injection; subclasses make it happen only once. */
    abstract fun inject()

    abstract fun createContentView(inflater: LayoutInflater): View

    /** Called once the content view is set, before [onInitialized]. */
    open fun setupView(savedInstanceState: Bundle?, view: View) {}

    open fun onInitialized() {}

    open fun onActivityResultReceived(result: ActivityResult) {}

    open fun onShowOnboarding() {}

    /** Called when the night mode changes; [state] is the configuration's night-mode bits. */
    open fun onThemeChanged(state: Int?, darkMode: Boolean) {}

    open fun getStatusBarConfig(): StatusBarConfig = StatusBarConfig()

    /** Returns true when the back press should close the activity. */
    open fun dispatchOnBackPressed(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = createContentView(layoutInflater)
        setContentView(view)
        getStatusBarConfig().statusBarColor?.let { window.statusBarColor = it }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (dispatchOnBackPressed()) finish()
            }
        })
        setupView(savedInstanceState, view)
        onInitialized()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val old = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        super.onConfigurationChanged(newConfig)
        val night = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (night != old) onThemeChanged(night, night == Configuration.UI_MODE_NIGHT_YES)
    }
}
