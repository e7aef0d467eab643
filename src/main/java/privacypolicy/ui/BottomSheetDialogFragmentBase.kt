/*
 * Connects a bottom-sheet fragment to Hilt by hand. A lazily created FragmentComponentManager
 * supplies the component, and the fragment's context and layout inflater are both wrapped so that
 * views and lookups reach that component.
 */
package privacypolicy.ui

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Injectable base of the privacy-policy sheet: its view models come from the app component's
 * view-model map, through the fragment component of the host activity.
 */
abstract class BottomSheetDialogFragmentBase : BottomSheetDialogFragment(), GeneratedComponentManagerHolder {

    /**
     * Cached so getContext hands out the same wrapper on each call instead of building a new one.
     */
    private var componentContext: ContextWrapper? = null
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getContext(): Context? {
        // Before attachment the base context is null, so no wrapper is built and null is returned,
        // as Fragment callers expect.
        if (super.getContext() == null) return null
        return componentContext
            ?: FragmentComponentManager.createContextWrapper(super.getContext(), this).also { componentContext = it }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a wrapped context, so the views it inflates see the
        // component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The Hilt fragment factory wraps the default factory and falls back to it when it does not
     * handle a view model.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
