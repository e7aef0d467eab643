package app.feature.headline;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseResultFragment;

import sn.a_2;

import zn.c_2;
import zn.d_2;
import zn.e_2;

public abstract class InjectableFragment
        extends BaseResultFragment
        implements c_2 {

    public final Object componentLock = new Object();
    public volatile wn.f_2 componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextAvailable;
    /**
     * contextWrapper is set once and never cleared, so later attaches reuse the first wrapper.
     */
    public boolean injected = false;

    private void initializeContext() {
        // Only the first call with no wrapper reads super.getContext().
        if (contextWrapper == null) {
            contextWrapper = wn.f_2.b(super.getContext(), this);
            contextAvailable = a_2.a(super.getContext());
        }
    }

    public wn.f_2 createComponentManager() {
        return new wn.f_2(this);
    }

    public final wn.f_2 getComponentManager() {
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
            injected = true;
            ((FragmentInjector) l())
                    .injectFragment((HeadlineFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null, like the base. Once contextAvailable is true,
        // the stored wrapper is returned even after super.getContext() becomes null.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }

        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vn.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l() {
        return getComponentManager().l();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones so that views inflate against the wrapped context while the base inflater stays
        // unchanged.
        return inflater.cloneInContext(wn.f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes only on the first attach or when the stored wrapper's base is the same activity.
        // A retained fragment re-attached to a new activity fails here.
        d_2.c(contextWrapper == null || wn.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initializeContext();
        // Both onAttach overloads may run. The injected flag limits injection to one per instance.
        injectOnce();
    }
}
