/*
 * Base for LoginSSOActivity, built on SsoBaseActivity, that injects the activity through its
 * generated component once the context is available. The constructor adds the listener, and the
 * listener calls inject(), which looks up the LoginSSOActivityInjector and passes this activity
 * in.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.InjectionBaseActivity;

import logindi.LoginSSOActivityInjector;

public abstract class LoginSSOBase extends SsoBaseActivity {

    /**
     * True after the first inject() call, which keeps the injection from repeating.
     */
    public boolean injected = false;

    public LoginSSOBase() {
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
        // The flag is set ahead of the component call, so an exception there still leaves it true.
        if(!injected) {
            injected = true;
            ((LoginSSOActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginSSOActivity(
                    (LoginSSOActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
