/*
 * Performs Hilt member injection for AboutAppDetailActivity, wiring inject() to the
 * context-available callback registered from the constructor.
 */
package id.kompas.app.refactor.presentation.view.home.akun.aboutapp;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import aboutappinjection.AboutAppDetailActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class AboutAppDetailActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public AboutAppDetailActivityInjector() {
        // Called from the constructor, so every AboutAppDetailActivity instance gets the listener
        // without subclass code having to register it.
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
            // Marking first means a repeated or nested inject() call returns without touching the
            // component, even if this call throws partway.
            injected = true;
            ((AboutAppDetailActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAboutAppDetailActivity(
                    UnsafeCasts.<AboutAppDetailActivity>unsafeCast(this));
        }
    }

}
