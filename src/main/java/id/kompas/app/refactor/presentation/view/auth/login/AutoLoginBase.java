/*
 * Hooks dependency injection for AutoLoginActivity into the activity's startup. A listener added
 * in the constructor fires when the context is available and calls inject(), which hands this
 * activity to the AutoLoginActivityInjector taken from the generated component.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

import logindi.AutoLoginActivityInjector;

public abstract class AutoLoginBase extends BaseActivity2 {

    /**
     * Guard flag that flips before the component call, so even a failing injection is not retried
     * by later calls.
     */
    public boolean injected = false;

    public AutoLoginBase() {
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
        // Only AutoLoginActivity instances can pass the cast made below.
        if(!injected) {
            injected = true;
            ((AutoLoginActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAutoLoginActivity(
                    (AutoLoginActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
