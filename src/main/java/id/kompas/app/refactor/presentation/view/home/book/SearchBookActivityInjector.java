/*
 * Injects SearchBookActivity's dependencies through Hilt, with inject() triggered from a
 * context-available listener that the constructor registers.
 */
package id.kompas.app.refactor.presentation.view.home.book;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import bookinjection.SearchBookActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class SearchBookActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    /**
     * Registered at construction, so injection follows automatically once the activity's context
     * is attached, with no call needed from the subclass.
     */
    public SearchBookActivityInjector() {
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
            // Only the first call gets here; the flag goes up before the component is asked, so
            // later calls return early.
            injected = true;
            ((SearchBookActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSearchBookActivity(
                    UnsafeCasts.<SearchBookActivity>unsafeCast(this));
        }
    }

}
