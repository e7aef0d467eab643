/*
 * Runs Hilt member injection for SettingActivity: a listener registered during construction calls
 * inject() when the activity's context becomes available, and inject() hands the activity to its
 * generated injector.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import settinginjection.SettingActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class SettingActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public SettingActivityInjector() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Every callback lands here, but the injected flag limits the real work to the
                // first.
                inject();
            }
        });
    }


    // Members are injected only once, on the first available context.
    @Override
    public void inject() {
        if (!injected) {
            // Raised before injecting, so a re-entrant call cannot inject twice.
            injected = true;
            ((SettingActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingActivity(
                    UnsafeCasts.<SettingActivity>unsafeCast(this));
        }
    }

}
