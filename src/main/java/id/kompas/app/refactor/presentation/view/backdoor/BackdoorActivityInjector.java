/*
 * Runs Hilt member injection for BackdoorActivity: the constructor registers a context-available
 * listener, and that listener calls inject(), which asks the generated component to fill the
 * activity's fields.
 */
package id.kompas.app.refactor.presentation.view.backdoor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import backdoorinjection.BackdoorActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class BackdoorActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public BackdoorActivityInjector() {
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
            // The flag is raised before the component call, so a second call, from the listener or
            // from elsewhere, does nothing even if this first attempt threw.
            injected = true;
            ((BackdoorActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBackdoorActivity(
                    UnsafeCasts.<BackdoorActivity>unsafeCast(this));
        }
    }

}
