/*
 * Gives SignUpByEmailPhone one-time injection on the context-available event. The constructor
 * registers the listener, the listener calls inject(), and inject() sends this instance to the
 * generated component's SignUpByEmailPhoneInjector.
 */
package id.kompas.app.refactor.presentation.view.auth.signup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.ViewComponent;

import signupdi.SignUpByEmailPhoneInjector;

public abstract class SignUpByEmailPhoneBase extends ViewComponent {

    /**
     * False until the first inject() call; after that, inject() does nothing.
     */
    public boolean injected = false;

    public SignUpByEmailPhoneBase() {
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
        // This object must be a SignUpByEmailPhone for the cast below to succeed.
        if(!injected) {
            injected = true;
            ((SignUpByEmailPhoneInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpByEmailPhone(
                    (SignUpByEmailPhone) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
