/*
 * Supplies the pieces needed to scope a view model to a fragment's host activity: a store
 * producer, a creation-extras producer and a factory producer, each resolving the activity through
 * requireActivity when invoked, so they work only while the fragment is attached. A privacy-policy
 * listener that does nothing on close is also provided.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import privacypolicy.ui.PrivacyPolicyBottomSheetFragment

open class EpaperViewModelHost {
    private class ViewModelStoreProducer(
        private val fragment: Fragment,
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    private class CreationExtrasProducer(
        private val producer: (() -> CreationExtras)?,
        private val fragment: Fragment,
    ) : () -> CreationExtras {
        /**
         * Extras from the supplied producer take priority; when the producer is missing or returns
         * null, the activity's default extras are used.
         */
        override fun invoke(): CreationExtras {
            val producer = producer
            val extras = producer?.invoke()
            if (extras != null) return extras
            val activity = fragment.requireActivity()
            return activity.defaultViewModelCreationExtras
        }
    }

    private class ViewModelFactoryProducer(
        private val fragment: Fragment,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    private class EmptyCallback : PrivacyPolicyBottomSheetFragment.PrivacyPolicyListener {
        override fun onClose() = Unit
    }
}
