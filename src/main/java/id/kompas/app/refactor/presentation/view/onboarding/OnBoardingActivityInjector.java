/*
 * Connects OnBoardingActivity to Hilt by running a single member injection from the
 * context-available callback registered in the constructor.
 */
package id.kompas.app.refactor.presentation.view.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import onboardinginjection.OnBoardingActivityInjector_GeneratedInjector;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class OnBoardingActivityInjector extends BaseActivity2 {

    public boolean injected = false;

    public OnBoardingActivityInjector() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // The anonymous listener keeps a reference to this activity and forwards the callback to
        // inject(); the Context argument is unused.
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
            // First call only: later calls see the flag and return without touching the component.
            injected = true;
            ((OnBoardingActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOnBoardingActivity(
                    UnsafeCasts.<OnBoardingActivity>unsafeCast(this));
        }
    }

}
