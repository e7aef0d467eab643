/*
 * Injects SettingBookActivity through Hilt on top of a view-binding base activity: the constructor
 * passes the binding factory on, registers a context-available listener, and that listener calls a
 * run-once inject().
 */
package id.kompas.app.refactor.presentation.view.home.book;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;

import ui.base.BaseBindingActivity;
import bookinjection.SettingBookActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

public abstract class SettingBookActivityInjector<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity<VB> {

    public boolean injected = false;

    /**
     * The factory maps a LayoutInflater to the VB binding and goes straight to
     * BaseBindingActivity; Java requires that super call to come before the listener registration.
     */
    public SettingBookActivityInjector(Function1<? super LayoutInflater, ? extends VB> bindingFactory) {
        super(bindingFactory);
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
            // Raised first, so repeated or re-entrant calls skip the component.
            injected = true;
            ((SettingBookActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingBookActivity(
                    UnsafeCasts.<SettingBookActivity>unsafeCast(this));
        }
    }

}
