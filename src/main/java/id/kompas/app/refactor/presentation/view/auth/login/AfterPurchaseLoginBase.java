/*
 * Base for AfterPurchaseLoginActivity that injects it through the generated component as soon as a
 * context is available. The constructor registers the listener, the listener calls inject(), and
 * inject() asks the component, seen as an AfterPurchaseLoginActivityInjector, to fill this
 * activity.
 */
package id.kompas.app.refactor.presentation.view.auth.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.InjectionBaseActivity;

import logindi.AfterPurchaseLoginActivityInjector;

public abstract class AfterPurchaseLoginBase extends InjectionBaseActivity {

    /**
     * Once true, inject() returns without work, so the component injects this activity at most
     * once.
     */
    public boolean injected = false;

    public AfterPurchaseLoginBase() {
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
        // The explicit cast to AfterPurchaseLoginActivity throws ClassCastException for any other
        // subclass of this base.
        if(!injected) {
            injected = true;
            ((AfterPurchaseLoginActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAfterPurchaseLoginActivity(
                    (AfterPurchaseLoginActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
