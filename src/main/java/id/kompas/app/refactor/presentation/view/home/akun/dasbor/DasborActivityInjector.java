/*
 * Injects DasborActivity through Hilt: a listener set up at construction calls inject(), which
 * fetches the generated component and passes this activity to it.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import dasborinjection.DasborActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class DasborActivityInjector extends BaseActivity2 {

    /**
     * Public flag read by inject(); once it is true, later calls skip the component.
     */
    public boolean injected = false;

    public DasborActivityInjector() {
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
            // This instance must be a DasborActivity that implements the generated component
            // holder, or the casts in the next statement throw.
            injected = true;
            ((DasborActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDasborActivity(
                    UnsafeCasts.<DasborActivity>unsafeCast(this));
        }
    }

}
