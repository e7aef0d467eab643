/*
 * Sets up Hilt injection for HelpActivity by calling a run-once inject() from a context-available
 * listener added in the constructor.
 */
package id.kompas.app.refactor.presentation.view.home.akun.help;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import helpinjection.HelpActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class HelpActivityInjector extends BaseActivity2 {

    /**
     * Once this is true, inject() does nothing; nothing here sets it back to false.
     */
    public boolean injected = false;

    public HelpActivityInjector() {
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
            // The next statement casts this activity to the component holder and to HelpActivity;
            // an object of any other type makes those casts throw.
            injected = true;
            ((HelpActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHelpActivity(
                    UnsafeCasts.<HelpActivity>unsafeCast(this));
        }
    }

}
