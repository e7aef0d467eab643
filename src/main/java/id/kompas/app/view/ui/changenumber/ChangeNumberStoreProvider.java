/*
 * Hands the activity's ViewModelStore to the ChangeNumberViewModel lazy holder, so the ViewModel
 * lives in that store and is shared through it.
 */
package id.kompas.app.view.ui.changenumber;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ChangeNumberStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity $activity;

    public ChangeNumberStoreProvider(ComponentActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // Read at invoke time, so the activity has to be attached by then.
        ViewModelStore viewModelStore = this.$activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
