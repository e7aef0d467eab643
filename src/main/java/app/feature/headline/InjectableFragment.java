/*
 * Base fragment that lazily creates one Hilt FragmentComponentManager and injects the
 * HeadlineFragment subclass through its generated component on attach. It also exposes a context
 * wrapper built from the attach-time context. Both onAttach overloads build the wrapper and
 * inject, and the injected flag makes whichever runs second a no-op. getContext and the layout
 * inflater hand out wrapped contexts, so views inflated here see the wrapper rather than the bare
 * context.
 */
package app.feature.headline;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseResultFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment
        extends BaseResultFragment
        implements GeneratedComponentManagerHolder {

    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public boolean injected = false;

    /**
     * Runs its body only while contextWrapper is null, so the wrapper and disableGetContextFix are
     * fixed at the first call and later attaches keep them.
     */
    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking as in the activity base: the volatile read skips the lock once
        // the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void injectOnce() {
        if (!injected) {
            // Set before injecting, so a second onAttach overload or a later reattach does not
            // inject twice; the concrete subclass must be a HeadlineFragment for the cast.
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectFragment((HeadlineFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null, like the base. Once disableGetContextFix is
        // true, the stored wrapper is returned even after super.getContext() becomes null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        // Also reached when getContext is called during super.onAttach, before onAttach itself
        // builds the wrapper, so the wrapper is built here instead.
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs after super.onAttach so super.getContext() is already set when the wrapper is
        // built.
        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Allows the first attach, when no wrapper exists, and a reattach to the same activity;
        // attaching to another activity throws IllegalStateException, since the kept wrapper still
        // points at the first one.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initializeContext();
        injectOnce();
    }
}
