package ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's screens as fragments: [onInit] runs once the fragment is created, before its
 * view.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManagerHolder {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
    }

    open fun onInit() {}

    /** Starts an activity whose result comes back to [handleActivityResult]. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    open fun handleActivityResult(result: ActivityResult) {}

    /** The same launcher, under the name the detail screens use. */
    val activityLauncher: ActivityResultLauncher<Intent> get() = resultLauncher

    /**
     * Takes the back press while [isBackPressEnabled] says so and the fragment is not paused;
     * [refreshFragment] and [pauseFragment] switch it.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (!onBackPressed()) onHandleBackPressed()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    override fun onResume() {
        super.onResume()
        onFragmentResumed()
    }

    open fun onFragmentResumed() {}

    /** Lets the fragment take back presses again, if it wants them. */
    fun refreshFragment() {
        backPressCallback.isEnabled = isBackPressEnabled()
    }

    /** Hands back presses on to the host until [refreshFragment]. */
    fun pauseFragment() {
        backPressCallback.isEnabled = false
    }

    /** Returns true when the press was consumed; false goes on to [onHandleBackPressed]. */
    open fun onBackPressed(): Boolean = false

    open fun isBackPressEnabled(): Boolean = false

    open fun onHandleBackPressed() {}

    /** A screen that others open on top of (an article detail, say) answers false. */
    open fun isTopLevelScreen(): Boolean = true

    /** Called by a host when this screen is shown again. */
    open fun onResumed() {}

    /** Called by a tab host when this screen's tab is tapped while already selected. */
    open fun onTabReselected() {}

    /** Called by a tab host when this screen's section comes into view, for analytics. */
    open fun trackSectionViewed() {}

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The screens' view models come from the application's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
