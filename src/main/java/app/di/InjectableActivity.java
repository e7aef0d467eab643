package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class InjectableActivity
        extends AppCompatActivity
        implements zn.c_2 {

    /**
     * Guards only the first creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
     */
    public volatile wn.a_2 componentManager;
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so injection runs as soon as the context exists, before
        // code that reads injected fields.
        registerContextListener();
    }

    // Injects dependencies as soon as the activity context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public final Object l() {
        return getComponentManager().l();
    }

    /**
     * @return a new component manager for this activity.
     */
    public wn.a_2 createComponentManager() {
        return new wn.a_2(this);
    }

    public final wn.a_2 getComponentManager() {
        // Double-checked: the lock is taken only while the manager is still null, and at most one
        // manager is ever stored.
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
        // The flag is set before injecting, so a re-entrant call does nothing. If injection
        // throws, it is never retried.
        if (!injected) {
            injected = true;
            ((ActivityInjector) l())
                    .injectView((BaseActivity2) zn.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vn.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
