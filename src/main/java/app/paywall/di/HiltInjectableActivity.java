/*
 * Base activity that injects itself through Hilt once its context becomes available. The
 * constructor registers a listener whose callback calls inject. On the first call only, inject
 * takes the generated component from a lazily created ActivityComponentManager, casts it to
 * PaywallKompasActivityInjector, and injects this instance cast to PaywallKompasActivity, so a
 * concrete subclass must be one. View models from the default factory go through Hilt's activity
 * factory.
 */
package app.paywall.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.di.BaseComposeActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import id.kompas.app.refactor.presentation.view.paywall.PaywallKompasActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltInjectableActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Set before injecting so a repeated context callback injects at most once; it is not guarded
     * by the lock.
     */
    public boolean injected = false;

    public HiltInjectableActivity() {
        setupContextListener();
    }

    /**
     * Called from the constructor so the listener is in place before the context becomes
     * available.
     */
    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * manager, and the lock ensures only one is created when threads race.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link ActivityComponentManager}.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass's factory to Hilt as its delegate.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((PaywallKompasActivityInjector) generatedComponent()).inject((PaywallKompasActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
