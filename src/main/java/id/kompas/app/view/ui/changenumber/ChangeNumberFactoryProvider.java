/*
 * Gives the ViewModelLazy that creates ChangeNumberViewModel the activity's default
 * ViewModelProvider.Factory. It is called when that ViewModel is first requested, not when this
 * object is constructed.
 */
package id.kompas.app.view.ui.changenumber;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ChangeNumberFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity $activity;

    public ChangeNumberFactoryProvider(ComponentActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is read from the activity on every invoke; nothing is stored here.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
