/*
 * Holds typed references to the about_app_detail layout: a ConstraintLayout root with a close
 * image and a version text. inflate builds the root and hands it to bind. bind checks the two IDs
 * in order and throws on the first that is absent, so both fields are non-null in any instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityAboutAppDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so callers get instances only through inflate or bind.
   */
  private ActivityAboutAppDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnClose,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container's layout params apply to the root even though it is attached separately. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.about_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppDetailBinding bind(@NonNull View rootView) {
    // Keeps the ID currently sought, so after a break it identifies the view that was not found.
    int id;
    // A break from this labeled block skips the return and reaches the throw.
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityAboutAppDetailBinding((ConstraintLayout) rootView, ivBtnClose, tvVersion);
    }
    // The resource name, not the integer ID, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
