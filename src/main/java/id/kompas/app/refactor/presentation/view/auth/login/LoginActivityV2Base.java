/*
 * Gives LoginActivityV2 one-time injection, triggered by the context-available event. The
 * constructor adds the listener, and inject() gets the generated component as a
 * LoginActivityV2Injector and hands this activity to it.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.AuthActivity;

import logindi.LoginActivityV2Injector;

public abstract class LoginActivityV2Base extends AuthActivity {

    /**
     * Prevents a second injection when inject() is called more than once.
     */
    public boolean injected = false;

    public LoginActivityV2Base() {
        super();
        registerInjector();
    }

    private void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // The component is reached by casting this activity itself to GeneratedComponentManager,
        // so the concrete class must implement that interface.
        if(!injected) {
            injected = true;
            ((LoginActivityV2Injector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginActivityV2((id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2) UnsafeCasts.unsafeCast(this));
        }
    }
}
