/*
 * Base activity that injects an AboutDeviceInfoActivity subclass as soon as its context becomes
 * available. The constructor registers a listener that calls inject(). inject() gets the component
 * through componentManager(), which creates the manager lazily under a lock. ViewModel creation is
 * routed through a factory built from this activity.
 */
package app.aboutapp.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.di.BaseComposeActivity;

import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutDeviceInfoActivity;

public abstract class AboutDeviceInfoActivityBase extends BaseComposeActivity
        implements GeneratedComponentManagerHolder {
    /**
     * Assigned once under componentManagerLock; volatile so the unlocked null check in
     * componentManager() sees a fully set reference.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public AboutDeviceInfoActivityBase() {
        // Registering in the constructor makes injection run before any code that needs the
        // injected members can see the context.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    inject();
                }
            });
    }

    public final ActivityComponentManager componentManager() {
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

    public ActivityComponentManager createComponentManager() {
        // Overridable hook that componentManager() calls once per instance.
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so injection never repeats, even if it throws; the
            // component must implement AboutDeviceInfoInjector or the cast throws.
            injected = true;
            ((AboutDeviceInfoInjector) generatedComponent())
                    .inject(UnsafeCasts.<AboutDeviceInfoActivity> unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework default factory is passed into DefaultViewModelFactories, not dropped.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
