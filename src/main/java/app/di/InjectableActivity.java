/*
 * Base activity that lazily creates one Hilt ActivityComponentManager and injects the subclass
 * through the manager's generated component. The constructor registers a context-available
 * listener, so inject() runs as soon as the activity has a context, and the injected flag keeps
 * later calls from injecting again. inject() casts the component to ActivityInjector and this to
 * BaseActivity2, so each concrete subclass must be a BaseActivity2 or injection fails with
 * ClassCastException.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class InjectableActivity
        extends AppCompatActivity
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    public final Object componentLock = new Object();

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public boolean injected = false;

    public InjectableActivity() {
        registerContextListener();
    }

    // Injects dependencies as soon as the activity context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * @return a new component manager for this activity.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked check see a fully built
     * manager, and the second check under componentLock stops two threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        // The flag is set before injectView, so a later call returns at once even if that
        // injection threw.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent())
                    .injectView((BaseActivity2) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
