/*
 * Runs Hilt member injection for the paywall payment-success screen: a listener registered during
 * construction calls inject(), which passes this object to the generated injector as a
 * PaymentSuccessActivityV2.
 */
package id.kompas.app.refactor.presentation.view.paywall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class PaymentSuccessActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public PaymentSuccessActivityInjector() {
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
            // The cast chain below requires this object to be a PaymentSuccessActivityV2, not
            // merely some subclass of this injector; setting the flag first makes the call run
            // once.
            injected = true;
            ((paywallinjection.PaymentSuccessActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPaymentSuccessActivityV2(
                    UnsafeCasts.<PaymentSuccessActivityV2>unsafeCast(this));
        }
    }

}
