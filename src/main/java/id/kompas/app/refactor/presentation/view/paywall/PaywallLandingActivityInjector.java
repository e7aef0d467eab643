/*
 * Supplies PaywallLandingActivity's Hilt-injected members by calling a run-once inject() from a
 * context-available listener registered when the object is constructed.
 */
package id.kompas.app.refactor.presentation.view.paywall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class PaywallLandingActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public PaywallLandingActivityInjector() {
        // Registering at construction puts the hook in place before the context is attached.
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


    // Members are injected only once, on the first available context.
    @Override
    public void inject() {
        if (!injected) {
            // Marked before injecting, so any later call returns early; the injector type is named
            // in full from the paywallinjection package.
            injected = true;
            ((paywallinjection.PaywallLandingActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPaywallLandingActivity(
                    UnsafeCasts.<PaywallLandingActivity>unsafeCast(this));
        }
    }

}
