/*
 * Inflates or binds the live_report layout and exposes eleven views below its ConstraintLayout
 * root: two ConstraintLayout containers, two ImageViews, a RecyclerView and six TextViews. inflate
 * creates the tree and always passes its root through bind. bind checks each id in field order and
 * throws with the resource name of the first one missing. The fields are final, so if the tree is
 * inflated again, a new binding must be made.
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
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Container views are held as ConstraintLayout; views inside them are still found by bind's
   * search from rootView, so nesting does not change how they are bound.
   */
  @NonNull
  public final ConstraintLayout clContentMore;

  @NonNull
  public final ConstraintLayout clImageRepola;

  @NonNull
  public final ImageView ivPhotoRepola;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCountSeeMore;

  @NonNull
  public final TextView tvPinnedPost;

  @NonNull
  public final TextView tvRepola;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleRepola;

  /**
   * Parameters follow the lookup order in bind. Two ConstraintLayouts, two ImageViews and six
   * TextViews sit next to each other, so a swapped argument compiles silently; keep this list, the
   * fields and bind in step when adding a view.
   */
  public LiveReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentMore, @NonNull ConstraintLayout clImageRepola,
      @NonNull ImageView ivPhotoRepola, @NonNull ImageView ivShare, @NonNull RecyclerView rvContent,
      @NonNull TextView tvCountSeeMore, @NonNull TextView tvPinnedPost, @NonNull TextView tvRepola,
      @NonNull TextView tvSeeMore, @NonNull TextView tvTime, @NonNull TextView tvTitleRepola) {
    this.rootView = rootView;
    this.clContentMore = clContentMore;
    this.clImageRepola = clImageRepola;
    this.ivPhotoRepola = ivPhotoRepola;
    this.ivShare = ivShare;
    this.rvContent = rvContent;
    this.tvCountSeeMore = tvCountSeeMore;
    this.tvPinnedPost = tvPinnedPost;
    this.tvRepola = tvRepola;
    this.tvSeeMore = tvSeeMore;
    this.tvTime = tvTime;
    this.tvTitleRepola = tvTitleRepola;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only with attachToParent false, because parent.addView runs
   * otherwise.
   */
  @NonNull
  public static LiveReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; passing false keeps the returned view as the layout
    // root so bind receives it directly.
    View root = inflater.inflate(R.layout.live_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LiveReportBinding.bind(root);
  }

  /**
   * Lookups run in field order, cl_content_more first and tv_title_repola last, and the first miss
   * decides which id the error names. For example, if both tv_time and tv_pinned_post are absent,
   * the message names tv_pinned_post because it is checked earlier.
   */
  @NonNull
  public static LiveReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_content_more;
      ConstraintLayout clContentMore = ViewBindings.findChildViewById(rootView, id);
      if (clContentMore == null) {
        break missingId;
      }

      id = R.id.cl_image_repola;
      ConstraintLayout clImageRepola = ViewBindings.findChildViewById(rootView, id);
      if (clImageRepola == null) {
        break missingId;
      }

      id = R.id.iv_photo_repola;
      ImageView ivPhotoRepola = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoRepola == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_count_see_more;
      TextView tvCountSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_pinned_post;
      TextView tvPinnedPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPinnedPost == null) {
        break missingId;
      }

      id = R.id.tv_repola;
      TextView tvRepola = ViewBindings.findChildViewById(rootView, id);
      if (tvRepola == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title_repola;
      TextView tvTitleRepola = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRepola == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast to ConstraintLayout is the
      // last check.
      return new LiveReportBinding((ConstraintLayout) rootView, clContentMore, clImageRepola,
          ivPhotoRepola, ivShare, rvContent, tvCountSeeMore, tvPinnedPost, tvRepola, tvSeeMore,
          tvTime, tvTitleRepola);
    }
    // id still holds the failed lookup's value here, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
