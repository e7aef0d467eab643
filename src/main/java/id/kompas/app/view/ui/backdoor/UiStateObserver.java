/*
 * Maps each UiState emitted for the backdoor screen onto its views: loading shows the progress
 * bar, success replaces the adapter's items with the deeplink results, an HTTP error toasts the
 * status code, and any other state toasts a generic message. invoke is the entry point called
 * through ObserverWrapper, casting its argument to UiState and returning Unit.
 */
package id.kompas.app.view.ui.backdoor;

import app.deeplink.ui.DeeplinkAdapter;

import app.ui.binding.ActivityBackdoorBinding;

import id.kompas.app.service.model.deeplink.Deeplink;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import state.UiState;

import ui.ToastHelper;
import app.paywall2.ViewExtensionsKtKt;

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
            // A Loading state whose isLoading is false leaves the progress bar as it was; only the
            // other branches hide it.
            if (((UiState.Loading) state).isLoading()) {
                ViewExtensionsKtKt.showView(binding.pbContent);
            }
        } else if (state instanceof UiState.Success) {
            ViewExtensionsKtKt.hideView(binding.pbContent);
            DeeplinkAdapter adapter = BackdoorActivity.getAdapter(activity);
            // Clearing first makes each success show only the latest result set instead of
            // appending to earlier ones.
            adapter.clearItems();
            BackdoorActivity.getAdapter(activity).addItems(((Deeplink) ((UiState.Success) state).getData()).getResult());
        } else if (state instanceof UiState.HttpError) {
            ViewExtensionsKtKt.hideView(binding.pbContent);
            // For example, code 500 produces the toast text Api Failed With Status Code 500.
            ToastHelper.INSTANCE.show(activity, "Api Failed With Status Code " + ((UiState.HttpError) state).getCode());
        } else {
            ViewExtensionsKtKt.hideView(binding.pbContent);
            ToastHelper.INSTANCE.show(activity, "Unknown Error");
        }
    }

    @Override
    public Object invoke(Object state) {
        handle((UiState) state);
        return Unit.INSTANCE;
    }
}
