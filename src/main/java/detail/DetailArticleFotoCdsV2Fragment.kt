/*
 * Holds the helper objects a photo-article detail fragment uses to look up view models and to
 * observe data. Most nested classes are small function objects, each supplying one piece of a
 * ViewModel lookup: the store owner, its ViewModelStore, the creation extras or the factory. The
 * owner is read through a Lazy, so it is only resolved when one of these values is first asked
 * for. Coroutine wrappers collect flows from DataStoreViewModel and pass each emitted value into
 * the fragment, and another waits a second before calling refreshSubscription. FunctionObserver
 * turns a plain lambda into a lifecycle Observer whose equality follows the wrapped lambda.
 */
package detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * The nested classes hold no state beyond their constructor arguments, so each can be created and
 * called independently.
 */
class DetailArticleFotoCdsV2Fragment : Fragment() {
    class SavedStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }

    class SavedExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // Extras come from the first source that yields a value: a non-null result from
            // extrasProducer, then the owner's default extras, then CreationExtras.Empty.
            // Returning early here means owner.value is never read, so the Lazy owner stays
            // uninitialised when the producer supplies extras.
            extrasProducer?.invoke()?.let {
                return it
            }
            val o = owner.value
            // For example, with extrasProducer null and an owner that does not implement
            // HasDefaultViewModelProviderFactory, the result is CreationExtras.Empty.
            return if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }

    class OwnerFragmentSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class SavedFactorySupplier(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val o = owner.value
            // An owner that implements HasDefaultViewModelProviderFactory supplies its own
            // factory; any other owner falls back to the fragment's default factory.
            return if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
        }
    }

    class OwnerStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }

    class OwnerStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        /**
         * Reading owner.value initialises the Lazy on the first call. The store is fetched again
         * on every call rather than kept here.
         */
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    class SavedStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    class OwnerExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            extrasProducer?.invoke()?.let {
                return it
            }
            val o = owner.value
            return if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }

    class HostFragmentSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class DefaultFactorySupplier(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val o = owner.value
            return if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
        }
    }

    class FragmentOwnerSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class FragmentViewModelFactorySupplier(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val o = owner.value
            return if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
        }
    }

    // Waits one second, then refreshes the subscription state of the fragment.
    class DelayedRefreshCoroutine(private val fragment: DetailArticleFotoCdsV2Fragment) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // delay suspends without blocking a thread and is cancellable, so if the calling
            // coroutine is cancelled during the wait, refreshSubscription never runs.
            delay(1000L)

            refreshSubscription(fragment)
        }
    }

    class CreationExtrasSupplier(private val extrasProducer: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            extrasProducer?.invoke()?.let { return it }
            val storeOwner = owner.value
            return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }

    class ViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    class ObserveTextListCoroutine(private val model: DataStoreViewModel, private val fragment: DetailArticleFotoCdsV2Fragment) {
        // Hands the first three entries of each emitted list to the fragment.
        class TextListCollector(private val fragment: DetailArticleFotoCdsV2Fragment) : FlowCollector<List<String>> {
            override suspend fun emit(value: List<String>) {
                // Indexes 0 to 2 are read in order and any later entries are ignored. With a
                // two-element list, the first two setters run, then get(2) throws
                // IndexOutOfBoundsException, which leaves the third text unset and ends collect
                // with that exception.
                setFirstText(fragment, value.get(0))
                setSecondText(fragment, value.get(1))
                setThirdText(fragment, value.get(2))
            }
        }

        suspend operator fun invoke(scope: CoroutineScope) {
            // collect suspends until the flow completes or this coroutine is cancelled, and every
            // emission goes to the single collector created here.
            model.getRecommendedBooksFlow().collect(TextListCollector(fragment))
        }
    }

    class ObserveTextCoroutine(private val model: DataStoreViewModel, private val fragment: DetailArticleFotoCdsV2Fragment) {
        class TextCollector(private val fragment: DetailArticleFotoCdsV2Fragment) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                setObservedText(fragment, value)
            }
        }

        suspend operator fun invoke(scope: CoroutineScope) {
            // Each emitted string is passed to setObservedText unchanged, in emission order.
            model.getLastBookmarkChangeFlow().collect(TextCollector(fragment))
        }
    }

    class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
        /**
         * Same precedence as the other extras suppliers, written as one elvis chain: as? yields
         * null for an owner without default extras, which falls through to CreationExtras.Empty.
         */
        override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

    class ViewModelStoreOwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }

    class FragmentViewModelFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
        /**
         * The safe cast yields null for an owner that does not implement
         * HasDefaultViewModelProviderFactory, so the fragment's default factory is used instead.
         */
        override fun invoke(): ViewModelProvider.Factory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }

    class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }

    class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    class FloatCollector(private val fragment: DetailArticleFotoCdsV2Fragment) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            // Runs once per emitted Float, in the context of the coroutine doing the collecting.
            fragment.setFloatValue(value)
        }
    }

    class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function(value)
        }

        /**
         * Exposes the wrapped lambda so that equals and hashCode can compare observers by the
         * function they delegate to.
         */
        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Both type checks are needed before other.getFunctionDelegate() can be called; any
            // other kind of object is never equal.
            if (other !is Observer<*> || other !is FunctionAdapter) return false

            // Two FunctionObserver instances that wrap the same lambda instance compare equal,
            // even though they are different wrapper objects.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }

        /**
         * The hash comes from the same delegate that equals compares, so objects that are equal
         * also have equal hashes.
         */
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
