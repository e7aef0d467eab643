/*
 * Injects SubscribedLoginActivity one time, when its context becomes available. A listener
 * registered by the constructor calls inject(). inject() treats the activity as a
 * GeneratedComponentManager, casts its component to SubscribedLoginActivityInjector and passes in
 * this activity cast to SubscribedLoginActivity.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

import logindi.SubscribedLoginActivityInjector;

public abstract class SubscribedLoginBase extends BaseActivity2 {

    /**
     * Guards inject() so that repeated calls, from the listener or elsewhere, inject only once.
     */
    public boolean injected = false;

    public SubscribedLoginBase() {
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
        // The cast to SubscribedLoginActivity holds only when that is the runtime class.
        if(!injected) {
            injected = true;

            ((SubscribedLoginActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSubscribedLoginActivity(
                    (SubscribedLoginActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
