/*
 * Supplies creation extras for a view model that a fragment scopes to its host activity.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasOrDefault(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Activity defaults apply only when no producer was given; requireActivity throws if
        // unattached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
