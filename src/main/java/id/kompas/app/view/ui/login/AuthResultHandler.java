/*
 * Handles the HTTP error outcome of a login for SubscribedLoginActivity. The activity passes a new
 * instance, together with the error state, to AuthErrorHandler.handle, and the code, message and
 * AuthResult arrive here through invoke. Code 401 shows the message as a toast. Code 412 saves the
 * nickname and opens a follow-up screen through the activity's result launcher. Code 500 shows the
 * activity's error state, and any other code shows the connection-timeout snackbar, with all state
 * read and written through the owning activity.
 */
package id.kompas.app.view.ui.login;

import androidx.activity.result.ActivityResultLauncher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import audio.ArticleAudio;
import callback.AuthResultCallback;
import id.kompas.app.view.ui.login.SubscribedLoginBinding;
import detail.DetailData;
import detail.DetailDataInfo;
import extras.LoginExtras;
import intentbuilder.IntentBuilder;
import app.paywall2.SnackbarHelper;
import util.ToastHelper;

public final class AuthResultHandler extends Lambda implements AuthResultCallback {
   public final SubscribedLoginActivity owner;

   /**
    * message and data must be non-null; a null for either throws before any branch runs, including
    * for codes that would not use them.
    */
   public final void onAuthResult(int code, String message, AuthResult data) {
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(data, "data");
      String nickname = data.getNickname();
      switch (code) {
      case 401:
         ToastHelper.INSTANCE.showToast(this.owner, message);
         break;
      case 412: {
         // A null nickname leaves the stored nickname untouched, but the follow-up screen is still
         // launched.
         if (nickname != null) {
            this.owner.getDataStoreViewModel().setNickname(nickname);
         }

         // userName is the value the greeting observer last stored; it is still "" if the
         // user-name LiveData has not emitted yet.
         String userName = SubscribedLoginActivity.getUserName(this.owner);
         SubscribedLoginActivity activity = this.owner;
         ActivityResultLauncher startForResult = activity.getStartForResult();
         IntentBuilder intentBuilder = IntentBuilder.INSTANCE;
         String intentType = SubscribedLoginActivity.getIntentType(activity);
         DetailData detailData = SubscribedLoginActivity.getDetailData(activity);
         String paymentSuccess = SubscribedLoginActivity.getPaymentSuccessOf(activity);
         ArticleAudio articleData = SubscribedLoginActivity.getArticleData(activity);
         String bookmarkingId = SubscribedLoginActivity.getBookmarkingIdOf(activity);
         DetailDataInfo detailTracker = SubscribedLoginActivity.getDetailTracker(activity);
         int loginMode = SubscribedLoginActivity.getLoginMode(activity);
         // The extras carry the intent type, detail data, tracker, payment-success extra, article
         // audio, bookmarking id and the current loginMode to the next screen; its result comes
         // back through the activity's startForResult launcher.
         startForResult.launch(intentBuilder.build(activity, userName, data, new LoginExtras(intentType, detailData, detailTracker, paymentSuccess, articleData, bookmarkingId, false, false, null, null, loginMode, 896, null)));
         break;
      }
      case 500:
         this.owner.showErrorState(code, "request-failed");
         break;
      default: {
         SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
         SubscribedLoginActivity activity = this.owner;
         SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(activity);
         // _binding is null until onCreate inflates it, so reaching this branch earlier throws
         // UninitializedPropertyAccessException.
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
         }

         CoordinatorLayout snackbarContent = binding.snackbarContent;
         Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
         String timeoutMessage = this.owner.getString(R.string.txt_api_failed_connection_timeout);
         Intrinsics.checkNotNullExpressionValue(timeoutMessage, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
         // Every code other than 401, 412 and 500 ends here with the timeout text shown in
         // snackbarContent as an "error" snackbar.
         SnackbarHelper.showSnackbarDefault(snackbarHelper, activity, snackbarContent, timeoutMessage, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
      }
      }

   }

   public AuthResultHandler(SubscribedLoginActivity owner) {
      // Arity 3 matches the three arguments that invoke accepts.
      super(3);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object code, Object message, Object data) {
      // Unboxes the generic arguments; a code that is not a Number, or arguments of other types,
      // throw ClassCastException.
      this.onAuthResult(((Number) code).intValue(), (String) message, (AuthResult) data);
      return Unit.INSTANCE;
   }
}
