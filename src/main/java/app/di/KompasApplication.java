/*
 * Application base that owns one ApplicationComponentManager and injects the KompasApp subclass
 * through the manager's generated component. The manager's supplier builds the app component with
 * an ApplicationContextModule bound to this application. The subclass must be a KompasApp, or the
 * cast in injectOnce fails with ClassCastException.
 */
package app.di;

import android.app.Application;

import id.kompas.app.refactor.presentation.view.KompasApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class KompasApplication extends Application implements GeneratedComponentManagerHolder {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            // get() builds a new component on every call. Any reuse depends on how
                            // ApplicationComponentManager calls the supplier.
                            return DaggerAppComponent.createAppComponentBuilder().
                                    applicationModule(new ApplicationContextModule(KompasApplication.this)).
                                    build();
                        }
                    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public boolean initialized = false;

    public void injectOnce() {
        if (!initialized) {
            // The flag is set before injecting, so later calls do nothing, even if injectApp
            // threw.
            initialized = true;
            ((ApplicationInjector) generatedComponent())
                    .injectApp((KompasApp) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate means injected fields are already set when the
        // superclass onCreate and anything after it run.
        injectOnce();
        super.onCreate();
    }
}
