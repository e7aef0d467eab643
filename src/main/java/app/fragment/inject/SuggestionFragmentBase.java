/*
 * Base fragment that injects a SuggestionFragment subclass when it attaches. Each onAttach wraps
 * the host context once through ensureContext, then injects once through the component from
 * componentManager(), which is created lazily under a lock. getContext, the layout inflater and
 * the ViewModel factory all return wrapped or delegated versions tied to this fragment. The shared
 * state is the manager, the context wrapper, a context-fix flag and an injected flag.
 */
package app.fragment.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class SuggestionFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Assigned once under componentManagerLock; volatile so the unlocked null check in
     * componentManager() sees a fully set reference.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Built on the first ensureContext and kept afterwards, so a later attach reuses it; the
     * deprecated onAttach checks that its activity still matches.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    // Returns null while detached unless the getContext fix is disabled.
    @Override
    @Nullable
    public Context getContext() {
        // With the fix disabled, a detached fragment gets back the wrapper built at its earlier
        // attach, not a fresh one.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            ensureContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper context built for this fragment, so views inflated
        // here resolve through that wrapper rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock after the first creation, and the
        // inner check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook that componentManager() calls once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void ensureContext() {
        // The wrapper and the flag are both read from the host context on the first call only, and
        // later calls change neither.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // The component must implement SuggestionFragmentInjector, or the cast throws
        // ClassCastException.
        if (!injected) {
            // Set before injecting, so injection never repeats, even if it throws; both onAttach
            // overloads can run during one attach, and only the first one injects.
            injected = true;
            ((SuggestionFragmentInjector) generatedComponent())
                    .inject(
                            UnsafeCasts.<SuggestionFragment>unsafeCast(this));
        }
    }

    @CallSuper
    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists whose activity differs from this one, meaning the
        // same instance was attached again to a new activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

}
