/*
 * Activity base that fills its dependencies once, when the activity's context becomes available.
 * It casts itself to Hilt's GeneratedComponentManager and passes itself, as a BaseActivity, to the
 * generated component's injectActivity.
 */
package id.kompas.app.refactor.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.BaseActivityInjector;

public abstract class BaseInjectActivity extends CoreActivity {

    /**
     * Set before injection runs, so repeated calls to inject() do nothing.
     */
    public boolean injected = false;

    public BaseInjectActivity() {
        super();
        // Registering here ties injection to the context-available callback.
        registerInjector();
    }

    private void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if(!injected) {
            injected = true;
            ((BaseActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity(
                    (BaseActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
