/*
 * Fills SignUpVerifiedPhoneActivity's dependencies a single time, when its context becomes
 * available. The listener added in the constructor calls inject(). inject() treats this activity
 * as a GeneratedComponentManager, casts the component to SignUpVerifiedPhoneActivityInjector and
 * passes in this activity as a SignUpVerifiedPhoneActivity.
 */
package id.kompas.app.refactor.presentation.view.auth.signup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

import signupdi.SignUpVerifiedPhoneActivityInjector;

public abstract class SignUpVerifiedPhoneBase extends BaseActivity2 {

    /**
     * Set on the first inject() call so that the component injects this instance at most once.
     */
    public boolean injected = false;

    public SignUpVerifiedPhoneBase() {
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
        // The cast to SignUpVerifiedPhoneActivity is checked at run time and fails for any other
        // subclass.
        if(!injected) {
            injected = true;

            ((SignUpVerifiedPhoneActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpVerifiedPhoneActivity(
                    (SignUpVerifiedPhoneActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
