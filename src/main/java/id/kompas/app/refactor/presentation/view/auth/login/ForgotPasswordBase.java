/*
 * Injects ForgotPasswordActivity once its context is ready. The constructor registers a
 * context-available listener; its call to inject() gets the generated component, treats it as a
 * ForgotPasswordActivityInjector and passes this activity to it.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

import logindi.ForgotPasswordActivityInjector;

public abstract class ForgotPasswordBase extends BaseActivity2 {

    /**
     * Records that injection already happened, so any second call to inject() is a no-op.
     */
    public boolean injected = false;

    public ForgotPasswordBase() {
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
        // Casting this to ForgotPasswordActivity fails at run time unless the concrete activity is
        // that class.
        if(!injected) {
            injected = true;

            ((ForgotPasswordActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectForgotPasswordActivity(
                    (ForgotPasswordActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
