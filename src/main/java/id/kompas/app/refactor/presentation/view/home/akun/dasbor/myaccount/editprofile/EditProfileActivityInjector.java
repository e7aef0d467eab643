/*
 * Performs one-time Hilt injection for EditProfileActivity, triggered by a context-available
 * listener that the constructor registers.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import editprofileinjection.EditProfileActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class EditProfileActivityInjector extends BaseActivity2 {

    /**
     * Guards inject(): it is false until the first call, after which the component is not asked
     * again for this instance.
     */
    public boolean injected = false;

    public EditProfileActivityInjector() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires once the activity's context is available, which ties injection to activity
                // creation.
                inject();
            }
        });
    }


    // Members are injected only once, on the first available context.
    @Override
    public void inject() {
        if (!injected) {
            // Raised before the component call, so nested or repeated calls return early.
            injected = true;
            ((EditProfileActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditProfileActivity(
                    UnsafeCasts.<EditProfileActivity>unsafeCast(this));
        }
    }

}
