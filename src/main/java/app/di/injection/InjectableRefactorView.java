/*
 * Activity base built on BaseActivity2 rather than InjectionBaseActivity that injects itself once,
 * when its context becomes available. inject casts the generated component to DialogEntryPoint and
 * passes the activity to injectDialog.
 */
package app.di.injection;

import android.content.Context;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class InjectableRefactorView extends BaseActivity2 {
    public boolean injected = false;

    public InjectableRefactorView() {
        super();
        // Registered in the constructor, so the listener is in place before the context becomes
        // available.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if(!injected) {
            // Flag goes up before the entry-point call, so a repeated inject() does nothing.
            injected = true;
            DialogEntryPoint entryPoint = (DialogEntryPoint) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent();
            entryPoint.injectDialog(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
