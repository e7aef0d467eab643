/*
 * Base for SignUpActivityV2, imported from the ui signup package, that injects it through its
 * generated component once the context is available. The constructor registers the listener, and
 * inject() casts the component to SignUpActivityV2Injector and passes this activity in.
 */
package id.kompas.app.refactor.presentation.view.auth.signup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.ActivityComponent;

import signupdi.SignUpActivityV2Injector;
import id.kompas.app.view.ui.signup.SignUpActivityV2;

public abstract class SignUpV2Base extends ActivityComponent {

    /**
     * Guard that lets only the first inject() call reach the component.
     */
    public boolean injected = false;

    public SignUpV2Base(){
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
        if(!injected) {
            // The flag flips before injection, so a failing call is not repeated by later ones.
            injected = true;
            ((SignUpActivityV2Injector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpActivityV2(
                    (SignUpActivityV2) UnsafeCasts.unsafeCast(this)
            );
        }
    }

}
