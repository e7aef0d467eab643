package app.di;

import android.app.Application;

import id.kompas.app.refactor.presentation.view.KompasApp;

import wn.d_2;
import wn.e_2;

import xn.a_2;

import zn.c_2;

public abstract class KompasApplication extends Application implements c_2 {

    public final d_2 componentManager =
            new d_2(
                    new e_2() {
                        @Override
                        public Object get() {
                            // get() builds a new component on every call. Any reuse depends on how
                            // d_2 calls the supplier.
                            return DaggerAppComponent.createAppComponentBuilder().
                                    applicationModule(new a_2(KompasApplication.this)).
                                    build();
                        }
                    });

    public final d_2 getComponentManager() {
        return componentManager;
    }

    public boolean initialized = false;

    public void injectOnce() {
        if (!initialized) {
            initialized = true;
            ((ApplicationInjector) l())
                    .injectApp((KompasApp) zn.e_2.a(this));
        }
    }

    @Override
    public final Object l() {
        return getComponentManager().l();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so injected members are set before the rest of
        // application startup.
        injectOnce();
        super.onCreate();
    }
}
