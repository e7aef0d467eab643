/*
 * Injects UpdateBirthDateActivity's members via Hilt: the constructor adds a context-available
 * listener, and its callback calls inject(), which looks up the generated component from this
 * activity and injects it.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.updatebirthdate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import birthdateinjection.UpdateBirthDateActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class UpdateBirthDateActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public UpdateBirthDateActivityInjector() {
        // Done in the constructor so the hook is in place before any context callback can fire.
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
            // The flag is set first, so if the injection throws, a later inject() call does not
            // retry it.
            injected = true;
            ((UpdateBirthDateActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUpdateBirthDateActivity(
                    UnsafeCasts.<UpdateBirthDateActivity>unsafeCast(this));
        }
    }

}
