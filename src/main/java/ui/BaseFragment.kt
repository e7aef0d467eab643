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

    /**
     * Starts an activity for its result, which comes back to [handleActivityResult].
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    open fun handleActivityResult(result: ActivityResult) {}
}
