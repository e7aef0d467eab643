/*
 * Supplies OtpActivity, imported from the ui otpverification package, with its dependencies
 * through the generated component. The constructor registers a context-available listener whose
 * only job is to call inject(). inject() fetches the OtpActivityInjector and hands it this
 * activity.
 */
package id.kompas.app.refactor.presentation.view.auth.otpverification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.injection.InjectionBaseActivity;

import otpdi.OtpActivityInjector;
import id.kompas.app.view.ui.otpverification.OtpActivity;

public abstract class OtpBase extends InjectionBaseActivity {

    /**
     * Once set, inject() skips the component entirely.
     */
    public boolean injected = false;

    public OtpBase() {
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
        // The cast target is the imported OtpActivity, so the concrete subclass must be that class
        // for the call to succeed.
        if(!injected) {
            injected = true;
            ((OtpActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOtpActivity(
                    (OtpActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
