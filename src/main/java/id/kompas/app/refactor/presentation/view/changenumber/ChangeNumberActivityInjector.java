/*
 * Hooks Hilt field injection for ChangeNumberActivity into activity creation by calling inject()
 * from a context-available listener registered in the constructor.
 */
package id.kompas.app.refactor.presentation.view.changenumber;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import changenumberinjection.ChangeNumberActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class ChangeNumberActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    /**
     * Registering here rather than in onCreate means the listener exists before the activity's
     * context becomes available.
     */
    public ChangeNumberActivityInjector() {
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
            // The casts below require the runtime object to be a ChangeNumberActivity that holds a
            // generated component; otherwise they fail with a ClassCastException.
            injected = true;
            ((ChangeNumberActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChangeNumberActivity(
                    UnsafeCasts.<ChangeNumberActivity>unsafeCast(this));
        }
    }

}
