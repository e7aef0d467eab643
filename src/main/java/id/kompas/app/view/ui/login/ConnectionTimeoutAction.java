/*
 * Zero-argument callback that SubscribedLoginActivity passes to AuthErrorHandler.handle alongside
 * AuthResultHandler. When invoked, it shows the connection-timeout text as an error snackbar in
 * the activity's snackbarContent.
 */
package id.kompas.app.view.ui.login;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import id.kompas.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import id.kompas.app.view.ui.login.SubscribedLoginBinding;
import app.paywall2.SnackbarHelper;

public final class ConnectionTimeoutAction extends Lambda implements Function0 {
   public final SubscribedLoginActivity owner;

   public final void showConnectionTimeout() {
      SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
      SubscribedLoginActivity activity = this.owner;
      SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(activity);
      // Throws if the owner's binding has not been inflated yet, so this may only run after
      // onCreate.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
      }

      CoordinatorLayout snackbarContent = binding.snackbarContent;
      Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
      String timeoutMessage = this.owner.getString(R.string.txt_api_failed_connection_timeout);
      Intrinsics.checkNotNullExpressionValue(timeoutMessage, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
      SnackbarHelper.showSnackbarDefault(snackbarHelper, activity, snackbarContent, timeoutMessage, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
   }

   public ConnectionTimeoutAction(SubscribedLoginActivity owner) {
      // Arity 0 matches invoke, which takes no arguments.
      super(0);
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      // Returns Unit so Kotlin callers of a Function0 receive the value they expect.
      this.showConnectionTimeout();
      return Unit.INSTANCE;
   }
}
