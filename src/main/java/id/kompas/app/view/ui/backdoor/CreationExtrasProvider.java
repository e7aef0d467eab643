package id.kompas.app.view.ui.backdoor;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Function0 function;
    public final ComponentActivity activity;

    public CreationExtrasProvider(Function0 function, ComponentActivity activity) {
        super(0);
        this.function = function;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function = this.function;
        if (function != null) {
            CreationExtras extras = (CreationExtras) function.invoke();
            if (extras != null) {
                return extras;
            }
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
