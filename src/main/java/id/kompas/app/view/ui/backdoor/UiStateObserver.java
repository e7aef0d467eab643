package id.kompas.app.view.ui.backdoor;

import android.widget.ProgressBar;

import backdoorlist.BackdoorAdapter;

import app.ui.binding.ActivityBackdoorBinding;

import id.kompas.app.service.model.deeplink.Deeplink;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import state.UiState;

import util.ToastHelper;
import util.ViewExtensions;

/** Renders the deeplink loading state on the backdoor screen. */
public final class UiStateObserver extends Lambda implements Function1 {
    public final ActivityBackdoorBinding binding;
    public final BackdoorActivity activity;

    public UiStateObserver(ActivityBackdoorBinding binding, BackdoorActivity activity) {
        super(1);
        this.binding = binding;
        this.activity = activity;
    }

    public final void handle(UiState state) {
        if (state instanceof UiState.Loading) {
            if (((UiState.Loading) state).isLoading()) {
                ProgressBar progressBar = binding.pbContent;
                ViewExtensions.show(progressBar);
            }
        } else if (state instanceof UiState.Success) {
            ProgressBar progressBar = binding.pbContent;
            ViewExtensions.hide(progressBar);
            BackdoorAdapter adapter = BackdoorActivity.getAdapter(activity);
            adapter.clear();
            BackdoorActivity.getAdapter(activity).setItems(((Deeplink) ((UiState.Success) state).getData()).getItems());
        } else if (state instanceof UiState.HttpError) {
            ProgressBar progressBar = binding.pbContent;
            ViewExtensions.hide(progressBar);
            ToastHelper.INSTANCE.toast(activity, "Api Failed With Status Code " + ((UiState.HttpError) state).getErrorCode());
        } else {
            ProgressBar progressBar = binding.pbContent;
            ViewExtensions.hide(progressBar);
            ToastHelper.INSTANCE.toast(activity, "Unknown Error");
        }
    }

    @Override
    public Object invoke(Object state) {
        handle((UiState) state);
        return Unit.INSTANCE;
    }
}
