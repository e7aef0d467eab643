package app.state

import android.content.Context
import androidx.fragment.app.Fragment

object FragmentContextHelper {
    /**
     * Runs the block with the fragment's context; a detached fragment has none, and then nothing
     * runs.
     */
    fun runWithContext(fragment: Fragment, block: (Context) -> Unit) {
        fragment.context?.let(block)
    }
}
