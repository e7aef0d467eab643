/*
 * Hooks LinkedDeviceActivity into Hilt: construction adds a context-available listener, and its
 * callback triggers a single member injection through the generated component.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import linkeddeviceinjection.LinkedDeviceActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class LinkedDeviceActivityInjector extends BaseActivity2 {

    /**
     * Records whether the generated injector has already run for this instance.
     */
    public boolean injected = false;

    public LinkedDeviceActivityInjector() {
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
            // Setting the flag before the call keeps a failing injection from being repeated; the
            // casts below need this object to be a LinkedDeviceActivity that holds a generated
            // component.
            injected = true;
            ((LinkedDeviceActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLinkedDeviceActivity(
                    UnsafeCasts.<LinkedDeviceActivity>unsafeCast(this));
        }
    }

}
