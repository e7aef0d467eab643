/*
 * Adds Hilt injection to a result fragment. On attach it builds a component-aware context wrapper
 * once and then injects the fragment's members. The component manager is created lazily on first
 * use. getContext, the layout inflater and the default view-model factory all go through Hilt, so
 * views and view models resolve dependencies from this fragment's component.
 */
package zalnorix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.base.BaseResultFragment;

public abstract class InjectableFragment extends BaseResultFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile so that the double-checked lazy creation in componentManager() hands other threads
     * a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    final public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the manager is set, and the
     * second check under the lock stops two threads from each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Members are injected only once, on the first attach.
    public void inject() {
        if (!injected) {
            injected = true;
            ((InjectableFragmentComponent) generatedComponent()).inject(((ZalnorixFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    private void initComponentContext() {
        // The null check builds the wrapper and reads the fix flag only on the first attach, and
        // later calls reuse both.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Once detached, no context is returned unless the getContext fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        initComponentContext();

        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's own default factory, so Hilt can supply view models and the wrapped
        // factory is passed along as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects a second attach to a different activity, because the cached componentContext
        // would still wrap the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();

        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a Hilt context wrapper, so views inflated by this fragment can
        // reach its component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }
}
