/*
 * Holds typed references to the five child views of the manual submit layout, plus its root
 * ConstraintLayout. bind looks up each child by id inside a labeled block, and only if all are
 * found does it pass them positionally to the constructor; if one is missing, it throws instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * View binding for the manual submit screen.
 */
public final class ManualSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnManualSubmit;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvHelpCenter;

  @NonNull
  public final TextView tvSubtitleManualSubmit;

  @NonNull
  public final TextView tvTitleManualSubmit;

  /**
   * Stores the references without checks; the three TextView parameters share a type, so bind must
   * pass them in exactly this order.
   */
  public ManualSubmitBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnManualSubmit, @NonNull ImageView ivContent,
      @NonNull TextView tvHelpCenter, @NonNull TextView tvSubtitleManualSubmit,
      @NonNull TextView tvTitleManualSubmit) {
    this.root = root;
    this.btnManualSubmit = btnManualSubmit;
    this.ivContent = ivContent;
    this.tvHelpCenter = tvHelpCenter;
    this.tvSubtitleManualSubmit = tvSubtitleManualSubmit;
    this.tvTitleManualSubmit = tvTitleManualSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a ConstraintLayout that contains all five ids. There is no inflate method
   * here, so the caller creates the view tree and passes it in.
   */
  @NonNull
  public static ManualSubmitBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The button is looked up under bt_manual_submit, so the layout must use that id for this
      // field to be filled.
      id = R.id.bt_manual_submit;
      AppCompatButton btnManualSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnManualSubmit == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_help_center;
      TextView tvHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpCenter == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_manual_submit;
      TextView tvSubtitleManualSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleManualSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title_manual_submit;
      TextView tvTitleManualSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleManualSubmit == null) {
        break missingId;
      }

      return new ManualSubmitBinding((ConstraintLayout) rootView, btnManualSubmit, ivContent,
          tvHelpCenter, tvSubtitleManualSubmit, tvTitleManualSubmit);
    }
    // id still holds the lookup that failed, so the message names that view; for example, it ends
    // in id/tv_help_center when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
