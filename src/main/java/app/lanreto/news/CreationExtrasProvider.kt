/*
 * Uses the extras producer if one is given, otherwise the host activity's default creation extras;
 * requireActivity() throws when the fragment is detached.
 */
package app.lanreto.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
