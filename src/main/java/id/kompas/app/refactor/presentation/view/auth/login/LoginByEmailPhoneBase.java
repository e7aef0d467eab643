/*
 * Ties LoginByEmailPhone's injection to the context-available callback that the constructor
 * registers. inject() then hands this instance to the generated component's
 * LoginByEmailPhoneInjector, and only the first call does so.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.ViewComponent;

import logindi.LoginByEmailPhoneInjector;

public abstract class LoginByEmailPhoneBase extends ViewComponent {

    /**
     * Starts false for each new instance and becomes true on the first inject() call, whatever
     * that call's outcome.
     */
    public boolean injected = false;

    public LoginByEmailPhoneBase() {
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
        // Throws ClassCastException if this object is not a LoginByEmailPhone.
        if(!injected) {
            injected = true;
            ((LoginByEmailPhoneInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginByEmailPhone(
                    (LoginByEmailPhone) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
