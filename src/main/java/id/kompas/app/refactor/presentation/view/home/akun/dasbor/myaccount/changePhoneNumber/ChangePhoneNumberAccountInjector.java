/*
 * Connects ChangePhoneNumberAccount to Hilt: construction registers a context-available listener
 * whose callback calls inject(), and inject() passes the activity to its generated injector once.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import changephoneinjection.ChangePhoneNumberAccountInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class ChangePhoneNumberAccountInjector extends BaseActivity2 {

    public boolean injected = false;

    public ChangePhoneNumberAccountInjector() {
        // The listener goes in at construction, so it is already registered when the activity's
        // context becomes available during creation.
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
            // Set ahead of the injection call, so a failure inside it is not retried by a later
            // inject() call.
            injected = true;
            ((ChangePhoneNumberAccountInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChangePhoneNumberAccount(
                    UnsafeCasts.<ChangePhoneNumberAccount>unsafeCast(this));
        }
    }

}
