package app.routing

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner

/**
 * Routes the system back button to a screen's own action through the activity's
 * OnBackPressedDispatcher; each callback lives as long as the lifecycle it was added with.
 */
object BackPressHelper {

    val instance: BackPressHelper get() = this

    /** Back runs [action] instead of the default pop/finish while [activity] is alive. */
    fun setBackPressAction(action: () -> Unit, activity: ComponentActivity?) {
        activity ?: return
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = action()
        })
    }

    fun addBackPressCallback(
        componentActivity: ComponentActivity,
        lifecycleOwner: LifecycleOwner,
        onBackPressedCallback: OnBackPressedCallback
    ) {
        componentActivity.onBackPressedDispatcher.addCallback(lifecycleOwner, onBackPressedCallback)
    }

    /** Called from a screen's own back callback: runs its back step (the step after which its host reopens the mini player). */
    fun handleAudioBackPress(onReopenMiniPlayer: () -> Unit, activity: ComponentActivity?) {
        onReopenMiniPlayer()
    }
}
