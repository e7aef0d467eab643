package readlater

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the read-later screen: the subclass binds its own layout and wires these steps from
 * onViewCreated; [onDispatchResume] runs on every resume. Its view models come from the
 * application's component.
 */
abstract class BaseBindingFragment : Fragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    protected abstract fun setupViewModelsAndRefs()

    protected abstract fun setupViewModel()

    protected abstract fun setupAdapter()

    protected abstract fun observeBookmarkStates()

    open fun onDispatchResume() {}

    /** Whether this screen is still attached, so its lists keep following bookmark changes. */
    fun isActiveState(): Boolean = isAdded

    override fun onResume() {
        super.onResume()
        onDispatchResume()
    }
}
