/*
 * Performs Hilt member injection for SettingEpaperActivity, calling inject() from a
 * context-available listener set up at construction.
 */
package id.kompas.app.refactor.presentation.view.home.epaper;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import epaperinjection.SettingEpaperActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class SettingEpaperActivityInjector extends BaseActivity2 {

    /**
     * Starts false; inject() flips it on first use and checks it on every later call.
     */
    public boolean injected = false;

    public SettingEpaperActivityInjector() {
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
            // The flag comes before the injection call, so a throw inside it is not retried; the
            // casts below need the object to be a SettingEpaperActivity with a generated
            // component.
            injected = true;
            ((SettingEpaperActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingEpaperActivity(
                    UnsafeCasts.<SettingEpaperActivity>unsafeCast(this));
        }
    }

}
