package app.state

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Runs block with the fragment's context while the fragment is attached; a detached fragment
 * skips it.
 */
fun Fragment.runWithContext(block: (Context) -> Unit) {
    context?.let(block)
}
