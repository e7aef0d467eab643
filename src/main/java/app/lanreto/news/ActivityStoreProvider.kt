/*
 * Returns the host activity's ViewModelStore; requireActivity() throws if the fragment is not
 * attached.
 */
package app.lanreto.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
