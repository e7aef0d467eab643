/*
 * Injects SignUpByEmailActivity once its context exists. registerInjectionListener, run from the
 * constructor, registers a callback that calls inject(). inject() then passes this activity, cast
 * to SignUpByEmailActivity, to the generated component viewed as a SignUpByEmailActivityInjector.
 */
package id.kompas.app.refactor.presentation.view.auth.signup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.AuthBaseActivity;

import signupdi.SignUpByEmailActivityInjector;

public abstract class SignUpByEmailBase extends AuthBaseActivity {

    /**
     * Per-instance guard under its own name; it turns true on the first inject() call so later
     * calls do nothing.
     */
    public boolean signUpByEmailInjected = false;

    public SignUpByEmailBase() {
        super();
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // Both casts below are checked and throw ClassCastException on a mismatched component or
        // activity type.
        if (!signUpByEmailInjected) {
            signUpByEmailInjected = true;

            ((SignUpByEmailActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpByEmailActivity(
                    (SignUpByEmailActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
