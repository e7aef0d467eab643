/*
 * Gives typed access to the views of an article list row from a root that is already inflated;
 * this class has no inflate method. bind casts the root and finds six children by id. It wraps the
 * ll_label child in its own LabelBinding and throws, naming the first id it cannot find. The
 * constructor only stores what bind hands it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ArticleItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  // Same view as rootView.
  @NonNull public final ConstraintLayout containerLayout;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ImageView thumbnailImage;

  /**
   * Not a raw view but a nested binding made by LabelBinding.bind over the ll_label child, so that
   * child's own required views are checked there.
   */
  @NonNull public final LabelBinding labelLayout;

  @NonNull public final TextView dateText;

  @NonNull public final TextView titleText;

  @NonNull public final View lineView;

  public ArticleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView thumbnailImage, @NonNull LabelBinding labelLayout,
      @NonNull TextView dateText, @NonNull TextView titleText, @NonNull View lineView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.thumbnailImage = thumbnailImage;
    this.labelLayout = labelLayout;
    this.dateText = dateText;
    this.titleText = titleText;
    this.lineView = lineView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here. A root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup runs.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.cl_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.ll_label;
      // Fetched as a plain View and null-checked before LabelBinding.bind runs. A missing ll_label
      // is therefore reported by this class under its own id rather than failing inside the nested
      // bind.
      View labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }
      LabelBinding binding_labelLayout = LabelBinding.bind(labelView);

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      return new ArticleItemBinding(rootView1, rootView1, contentLayout, thumbnailImage,
          binding_labelLayout, dateText, titleText, lineView);
    }
    // id still holds the lookup that failed; for example, it is v_line if every earlier child was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
