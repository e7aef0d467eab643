package ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Base of the app's screens as fragments: [onInit] runs once the fragment is created, before its
 * view.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
    }

    open fun onInit() {}

    /** A screen that others open on top of (an article detail, say) answers false. */
    open fun isTopLevelScreen(): Boolean = true

    /** Starts a screen for a result; the result comes back to [handleActivityResult]. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    open fun handleActivityResult(result: ActivityResult) {}

    override fun onResume() {
        super.onResume()
        onFragmentResumed()
    }

    open fun onFragmentResumed() {}
}
