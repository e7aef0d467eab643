/*
 * Groups four included error layouts under one FrameLayout root and exposes each through its own
 * nested binding, which lets callers show or hide a whole state or reach its inner views. bind
 * finds each included root by id, hands it to the matching binding's bind, and only then moves on
 * to the next id; a miss at either level throws. Field names differ from their ids: networkState
 * comes from ll_internet_error, maintenance from ll_maintenance, requestFailed from
 * ll_request_failed and timeout from ll_timeout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NoInternetBinding networkState;

  @NonNull
  public final MaintenanceBinding maintenance;

  @NonNull
  public final TryAgainErrorBinding requestFailed;

  @NonNull
  public final ErrorViewBinding timeout;

  /**
   * Takes the nested bindings, not raw views, so each sub-layout has already been checked by its
   * own bind.
   */
  public ErrorStateBinding(@NonNull FrameLayout rootView, @NonNull NoInternetBinding networkState,
      @NonNull MaintenanceBinding maintenance, @NonNull TryAgainErrorBinding requestFailed,
      @NonNull ErrorViewBinding timeout) {
    this.rootView = rootView;
    this.networkState = networkState;
    this.maintenance = maintenance;
    this.requestFailed = requestFailed;
    this.timeout = timeout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each nested bind runs before the next lookup, so a missing child inside ll_internet_error is
   * reported before ll_maintenance is even looked up.
   */
  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_internet_error;
      View networkState = ViewBindings.findChildViewById(rootView, id);
      if (networkState == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged and names the child id inside that
      // included layout, not ll_internet_error.
      NoInternetBinding networkStateBinding = NoInternetBinding.bind(networkState);

      id = R.id.ll_maintenance;
      View maintenance = ViewBindings.findChildViewById(rootView, id);
      if (maintenance == null) {
        break missingId;
      }
      MaintenanceBinding maintenanceBinding = MaintenanceBinding.bind(maintenance);

      id = R.id.ll_request_failed;
      View requestFailed = ViewBindings.findChildViewById(rootView, id);
      if (requestFailed == null) {
        break missingId;
      }
      TryAgainErrorBinding requestFailedBinding = TryAgainErrorBinding.bind(requestFailed);

      id = R.id.ll_timeout;
      View timeout = ViewBindings.findChildViewById(rootView, id);
      if (timeout == null) {
        break missingId;
      }
      ErrorViewBinding timeoutBinding = ErrorViewBinding.bind(timeout);

      // The FrameLayout cast happens only here, after all four sub-layouts have bound.
      return new ErrorStateBinding((FrameLayout) rootView, networkStateBinding, maintenanceBinding,
          requestFailedBinding, timeoutBinding);
    }
    // Reached only via a break, with id set to the top-level id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
