package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Holds typed references to the views of one related item row, all found once by bind. The fields
 * are final and set only in the constructor.
 */
public final class RelatedItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRelatedThumbnail;

  /**
   * Holds the nested binding made from the ll_label child, not the child view itself.
   */
  @NonNull
  public final LabelBinding llLabel;

  @NonNull
  public final TextView tvDateRelated;

  @NonNull
  public final TextView tvRelatedTitle;

  @NonNull
  public final View vRelatedBorder;

  public RelatedItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRelatedThumbnail, @NonNull LabelBinding llLabel,
      @NonNull TextView tvDateRelated, @NonNull TextView tvRelatedTitle,
      @NonNull View vRelatedBorder) {
    this.rootView = rootView;
    this.ivRelatedThumbnail = ivRelatedThumbnail;
    this.llLabel = llLabel;
    this.tvDateRelated = tvDateRelated;
    this.tvRelatedTitle = tvRelatedTitle;
    this.vRelatedBorder = vRelatedBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every child is required, and a null lookup throws NullPointerException naming that ID. The
   * root must be a LinearLayout, but that is checked only by the cast after all lookups succeed.
   */
  @NonNull
  public static RelatedItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // id must be set before each lookup so a break leaves the failing ID in it.
      id = R.ViewIds.iv_related_thumbnail;
      ImageView ivRelatedThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivRelatedThumbnail == null) {
        break missingId;
      }

      id = R.ViewIds.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      // The label child's own views are bound here, before tv_date_related and the later lookups.
      LabelBinding binding_llLabel = LabelBinding.bind(llLabel);

      id = R.ViewIds.tv_date_related;
      TextView tvDateRelated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRelated == null) {
        break missingId;
      }

      id = R.ViewIds.tv_related_title;
      TextView tvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      id = R.ViewIds.v_related_border;
      View vRelatedBorder = ViewBindings.findChildViewById(rootView, id);
      if (vRelatedBorder == null) {
        break missingId;
      }

      return new RelatedItemBinding((LinearLayout) rootView, ivRelatedThumbnail, binding_llLabel,
          tvDateRelated, tvRelatedTitle, vRelatedBorder);
    }
    // Reached only after a break. The message carries the resource name of the first missing view
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
