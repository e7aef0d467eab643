/*
 * Holds typed references to the activity_image_viewer layout: a ConstraintLayout root with a close
 * button, a LinearLayout container, an image list, a top bar and three text views. inflate builds
 * the root and passes it to bind. bind resolves the seven children in a fixed order and throws on
 * the first missing one. topBar is both a field and, like the root, a ConstraintLayout, but only
 * the root is returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private ActivityImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvImages,
      @NonNull ConstraintLayout topBar,
      @NonNull TextView tvDate,
      @NonNull TextView tvImageCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llContainer = llContainer;
    this.rvImages = rvImages;
    this.topBar = topBar;
    this.tvDate = tvDate;
    this.tvImageCount = tvImageCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root receives parent's layout params while staying detached. It is added below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    // The first failed lookup breaks out, so later IDs are never checked and only that one is
    // reported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other type throws here.
      return new ActivityImageViewerBinding((ConstraintLayout) rootView, btnClose, llContainer, rvImages, topBar, tvDate, tvImageCount, tvTitle);
    }
    // getResourceName turns the missing ID into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
