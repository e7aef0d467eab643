/*
 * Builds typed access to the dialog_confirm_exit_epaper_article_mode layout: two buttons and two
 * text views. inflate creates the tree and hands its root to bind, which finds bt_accept,
 * bt_cancel and the two text ids in that order. A missing id ends the search at once and is
 * reported by name in a NullPointerException. The root must be a ConstraintLayout, since bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DialogConfirmExitEpaperArticleModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btAccept;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final TextView tvExitEpaperArticleMode;

  @NonNull
  public final TextView tvExitEpaperArticleModeDetail;

  public DialogConfirmExitEpaperArticleModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btAccept, @NonNull AppCompatButton btCancel,
      @NonNull TextView tvExitEpaperArticleMode, @NonNull TextView tvExitEpaperArticleModeDetail) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.tvExitEpaperArticleMode = tvExitEpaperArticleMode;
    this.tvExitEpaperArticleModeDetail = tvExitEpaperArticleModeDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The root's layout params are then left
   * for whoever adds the view later, for example a dialog's content setter.
   */
  @NonNull
  public static DialogConfirmExitEpaperArticleModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmExitEpaperArticleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params from parent without
    // attaching it. The explicit addView below does the attach, and only when asked.
    View root = inflater.inflate(R.layout.dialog_confirm_exit_epaper_article_mode, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmExitEpaperArticleModeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the missing view's id, so the code after it can
    // name that view.
    missingId: {
      id = R.id.bt_accept;
      AppCompatButton btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.tv_exit_epaper_article_mode;
      TextView tvExitEpaperArticleMode = ViewBindings.findChildViewById(rootView, id);
      if (tvExitEpaperArticleMode == null) {
        break missingId;
      }

      id = R.id.tv_exit_epaper_article_mode_detail;
      TextView tvExitEpaperArticleModeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvExitEpaperArticleModeDetail == null) {
        break missingId;
      }

      // The constructor's argument order matters: btAccept comes before btCancel and the title
      // text before the detail text. Swapping two same-typed arguments would compile but bind the
      // wrong views.
      return new DialogConfirmExitEpaperArticleModeBinding((ConstraintLayout) rootView, btAccept,
          btCancel, tvExitEpaperArticleMode, tvExitEpaperArticleModeDetail);
    }
    // Reached only through a break. The resource name makes the failure message name the id rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
