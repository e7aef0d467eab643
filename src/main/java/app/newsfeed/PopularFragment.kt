package app.newsfeed

import analytics7.AnalyticsTracker
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.FlowCollector

class PopularFragment : AnalyticsTracker {
    /**
     * This and TokenCollector both write accessToken, so whichever emits last sets the value.
     */
    private class StringCollector(private val fragment: PopularFragment) :
        FlowCollector<String> {
        override suspend fun emit(string: String) {
            this.fragment.accessToken = string
        }
    }

    private class TokenCollector(private val fragment: PopularFragment) :
        FlowCollector<String> {
        override suspend fun emit(string: String) {
            this.fragment.accessToken = string
        }
    }

    /**
     * Adapts a Kotlin function to an Observer. Equality and hash code follow the wrapped function,
     * so two adapters around the same function are interchangeable.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        override fun onChanged(obj: Any?) {
            this.function.invoke(obj)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(obj: Any?): Boolean {
            // An Observer that is not a FunctionAdapter is never equal, even if it behaves the
            // same.
            if (obj is Observer<*> && obj is FunctionAdapter) {
                return getFunctionDelegate() == obj.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    private class BooleanCollector(private val fragment: PopularFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(obj: Boolean) {
            val booleanValue = obj
            // The field is stored before forwarding, so the fragment and the view model hold the
            // same value.
            this.fragment.isPurchased = booleanValue
            this.fragment.bookmarkViewModel.setPurchased(this.fragment.isPurchased)
        }
    }

    private class FlagCollector(private val fragment: PopularFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(obj: Boolean) {
            val booleanValue = obj
            // The same ordering applies here: the field first, then the view model gets the stored
            // value.
            this.fragment.issAutoLogin = booleanValue
            this.fragment.bookmarkViewModel.setAutoLogin(this.fragment.issAutoLogin)
        }
    }

    private class BearerTokenCollector(private val fragment: PopularFragment) :
        FlowCollector<String> {
        override suspend fun emit(str: String) {
            // The raw token gets the scheme prefix, so "abc" becomes "Bearer abc".
            this.fragment.liveReportToken = "Bearer $str"
            this.fragment.viewModelLiveReport.updateToken(this.fragment.liveReportToken)
        }
    }

    private class ListCollector(private val fragment: PopularFragment) :
        FlowCollector<List<String>> {
        override suspend fun emit(list: List<String>) {
            // The list needs at least two entries: index 0 is the token and index 1 the guid. A
            // shorter list throws IndexOutOfBoundsException.
            this.fragment.bearerToken = "Bearer " + list[0]
            this.fragment.guid = list[1]
            // User analytics are set up only for this one guid value.
            if (this.fragment.guid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                // The fourth parameter keeps its default value.
                this.fragment.setupUserAnalytics(
                    this.fragment.guid,
                    "Tab Indeks Terpopuler",
                    "TerpopulerFragment"
                )
            }
            // The subscription check runs on every emission until the limit is reached, and is
            // skipped from then on.
            if (!this.fragment.limitChecker.isLimitReached()) {
                this.fragment.viewModel.loadSubscriptionCheck()
            }
        }
    }

    /**
     * Resolves the lazy owner when invoked. It prefers the owner's default factory and falls back
     * to the fragment's when the owner offers none or returns null.
     */
    private class ActivityFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val ownerVal = owner.value
            val hasDefaultViewModelProviderFactory = ownerVal as? HasDefaultViewModelProviderFactory
            if (hasDefaultViewModelProviderFactory != null) {
                val factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    /**
     * Supplies the fragment itself as the source of the view model store owner.
     */
    private class FragmentProvider(private val fragment: Fragment) :
        Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    /**
     * Calls the wrapped provider on every invoke, with no caching here.
     */
    private class OwnerProvider(private val provider: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke()
        }
    }

    /**
     * Reading the store resolves the lazy owner, so the owner is created on first access.
     */
    private class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    /**
     * An explicit extras provider wins. Then come the owner's default extras, and
     * CreationExtras.Empty when neither exists.
     */
    private class CreationExtrasProvider(
        private val provider: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val creationExtras = provider?.invoke()
            if (creationExtras != null) return creationExtras
            val ownerVal = owner.value
            val extras: Any? = ownerVal
            val hasDefault = extras as? HasDefaultViewModelProviderFactory
            return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }

    /**
     * Uses the same fallback order as ActivityFactoryProvider.
     */
    private class FragmentFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val ownerVal = owner.value
            val hasDefaultViewModelProviderFactory = ownerVal as? HasDefaultViewModelProviderFactory
            if (hasDefaultViewModelProviderFactory != null) {
                val factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    private class FragmentHostProvider(private val fragment: Fragment) :
        Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class HostOwnerProvider(private val provider: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke()
        }
    }

    private class HostStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    /**
     * Uses the same precedence as CreationExtrasProvider.
     */
    private class HostExtrasProvider(
        private val provider: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val creationExtras = provider?.invoke()
            if (creationExtras != null) return creationExtras
            val ownerVal = owner.value
            val extras: Any? = ownerVal
            val hasDefault = extras as? HasDefaultViewModelProviderFactory
            return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }

    /**
     * Uses the same fallback order as ActivityFactoryProvider.
     */
    private class ParentFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val ownerVal = owner.value
            val hasDefaultViewModelProviderFactory = ownerVal as? HasDefaultViewModelProviderFactory
            if (hasDefaultViewModelProviderFactory != null) {
                val factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    private class ParentFragmentProvider(private val fragment: Fragment) :
        Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class ParentOwnerProvider(private val provider: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke()
        }
    }

    private class ParentStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    /**
     * Uses the same precedence as CreationExtrasProvider.
     */
    private class ParentExtrasProvider(
        private val provider: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val creationExtras = provider?.invoke()
            if (creationExtras != null) return creationExtras
            val ownerVal = owner.value
            val extras: Any? = ownerVal
            val hasDefault = extras as? HasDefaultViewModelProviderFactory
            return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
