/*
 * Binds a LinearLayout section to a view inflated by the caller; the section holds play and
 * subscription buttons plus a login row with its text. bind finds four required children by id in
 * order. It either returns them with the root or throws a NullPointerException naming the first id
 * missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;

public final class LoginSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton playTtsButton;

  @NonNull
  public final MaterialButton subscriptionButton;

  /**
   * loginLayout and loginText are each searched from the root, so binding does not depend on the
   * text sitting inside loginLayout.
   */
  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView loginText;

  public LoginSectionBinding(@NonNull LinearLayout root, @NonNull MaterialButton playTtsButton,
      @NonNull MaterialButton subscriptionButton, @NonNull LinearLayout loginLayout,
      @NonNull TextView loginText) {
    this.root = root;
    this.playTtsButton = playTtsButton;
    this.subscriptionButton = subscriptionButton;
    this.loginLayout = loginLayout;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order fixes the error reported: with btn_subscription and tv_login both absent, the
      // message names btn_subscription.
      id = R.id.btn_play_tts;
      MaterialButton playTtsButton = ViewBindings.findChildViewById(rootView, id);
      if (playTtsButton == null) {
        break missingId;
      }

      id = R.id.btn_subscription;
      MaterialButton subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found, so a root of
      // another type raises ClassCastException.
      return new LoginSectionBinding((LinearLayout) rootView, playTtsButton, subscriptionButton,
          loginLayout, loginText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
