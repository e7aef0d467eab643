/*
 * Base for LoginByEmailActivity whose dependencies are filled once through the generated
 * component. registerInjectionListener, called from the constructor, makes inject() run when the
 * context becomes available. inject() then passes this activity to the component, viewed as a
 * LoginByEmailActivityInjector.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.AuthBaseActivity;

import logindi.LoginByEmailActivityInjector;

public abstract class LoginByEmailBase extends AuthBaseActivity {

    /**
     * Flag named for this class; it is set before injecting, so any later inject() call returns at
     * once.
     */
    public boolean loginByEmailInjected = false;

    public LoginByEmailBase() {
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
        // Both casts below are checked: the component must implement LoginByEmailActivityInjector
        // and this object must be a LoginByEmailActivity.
        if (!loginByEmailInjected) {
            loginByEmailInjected = true;

            ((LoginByEmailActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginByEmailActivity(
                    (LoginByEmailActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
