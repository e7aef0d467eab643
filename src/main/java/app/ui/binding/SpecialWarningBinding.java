package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a warning block with an icon, a header line and text. Each of the four children must
 * be present for bind to succeed.
 */
public final class SpecialWarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field is declared as a RelativeLayout, so the layout must use that type under cl_special.
   */
  @NonNull
  public final RelativeLayout clSpecial;

  @NonNull
  public final ImageView imgWarnSpecial;

  /**
   * Kept as a plain View because only its presence and generic View methods are needed.
   */
  @NonNull
  public final View lineHeader;

  @NonNull
  public final TextView tvWarnSpecial;

  public SpecialWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clSpecial, @NonNull ImageView imgWarnSpecial,
      @NonNull View lineHeader, @NonNull TextView tvWarnSpecial) {
    this.rootView = rootView;
    this.clSpecial = clSpecial;
    this.imgWarnSpecial = imgWarnSpecial;
    this.lineHeader = lineHeader;
    this.tvWarnSpecial = tvWarnSpecial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.cl_special;
      RelativeLayout clSpecial = ViewBindings.findChildViewById(rootView, id);
      if (clSpecial == null) {
        break missingId;
      }

      id = R.ViewIds.img_warn_special;
      ImageView imgWarnSpecial = ViewBindings.findChildViewById(rootView, id);
      if (imgWarnSpecial == null) {
        break missingId;
      }

      id = R.ViewIds.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.ViewIds.tv_warn_special;
      TextView tvWarnSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnSpecial == null) {
        break missingId;
      }

      // The cast runs last, so a wrong root type throws ClassCastException only after all four
      // views were found.
      return new SpecialWarningBinding((ConstraintLayout) rootView, clSpecial, imgWarnSpecial,
          lineHeader, tvWarnSpecial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
