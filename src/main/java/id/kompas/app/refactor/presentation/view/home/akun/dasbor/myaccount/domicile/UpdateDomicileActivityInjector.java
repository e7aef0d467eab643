/*
 * Supplies UpdateDomicileActivity's Hilt-injected members by routing the context-available
 * callback, registered at construction, into a run-once inject().
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import domicileinjection.UpdateDomicileActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class UpdateDomicileActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public UpdateDomicileActivityInjector() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // The callback ignores the supplied Context; it only triggers inject(), which reaches the
        // component through this activity itself.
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
            // The cast chain below needs this object to be an UpdateDomicileActivity holding a
            // generated component; flipping the flag first turns later calls into no-ops.
            injected = true;
            ((UpdateDomicileActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUpdateDomicileActivity(
                    UnsafeCasts.<UpdateDomicileActivity>unsafeCast(this));
        }
    }

}
