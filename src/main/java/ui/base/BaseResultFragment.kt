/*
 * Registers an activity-result launcher as the fragment is constructed and sends each result to
 * the overridable onResult. It also turns onResume into an onResumed hook.
 */
package ui.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

abstract class BaseResultFragment : Fragment() {
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it); }

    /**
     * Override this to receive result data; default does nothing.
     */
    open fun onResult(result: ActivityResult) = Unit

    /**
     * Check if the fragment is currently active.
     */
    val isActiveFragment: Boolean
        get() = isAdded && !isDetached

    final override fun onResume() {
        super.onResume()
        // runCatching discards any exception thrown by the hook, so a failing onResumed never
        // interrupts resume.
        runCatching { onResumed() }
    }

    open fun onResumed() = Unit

    fun resultLauncher(): ActivityResultLauncher<Intent> = resultLauncher

    open fun onStarted() = Unit

}
