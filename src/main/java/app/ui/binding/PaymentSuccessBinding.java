/*
 * Binds the payment_success layout: a ConstraintLayout root with a continue Button, a
 * CoordinatorLayout and an info TextView. Both inflate overloads end in bind, which resolves the
 * three ids in the order btn_continue, snackbar_content, text_info. bind returns the binding only
 * if all three are found and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * The same id, snackbar_content, is bound here as a CoordinatorLayout, just as in
   * LoginSsoBinding.
   */
  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView textInfo;

  private PaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.snackbarContent = snackbarContent;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; the explicit addView attaches the view when the
    // flag asks for it.
    View root = inflater.inflate(R.layout.payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The id is recorded before each search, so the first failure decides the message. If
    // btn_continue is found but snackbar_content is absent, the message names snackbar_content and
    // text_info is never looked up.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed. The cast throws unless the root
      // is a ConstraintLayout.
      return new PaymentSuccessBinding((ConstraintLayout) rootView, btnContinue, snackbarContent, textInfo);
    }
    // The numeric id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
