/*
 * Base for RegisterWallActivity that runs dependency injection when the context is available. The
 * listener added in the constructor calls inject(), which gets the generated component as a
 * RegisterWallActivityInjector and passes this activity to it.
 */
package id.kompas.app.refactor.presentation.view.auth.signup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

import signupdi.RegisterWallActivityInjector;

public abstract class RegisterWallBase extends BaseActivity2 {

    /**
     * Keeps inject() idempotent, so only the first call reaches the component.
     */
    public boolean injected = false;

    public RegisterWallBase() {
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
        // Setting the flag first means a call that throws is not attempted again.
        if(!injected) {
            injected = true;
            ((RegisterWallActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRegisterWallActivity(
                    (RegisterWallActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
