/*
 * Gives typed access to the children of the default_article layout: six plain views plus one
 * included label layout wrapped in a LabelBinding. Both inflate overloads inflate the layout
 * unattached and pass its root to bind. bind looks up the seven ids in order and turns the
 * included view into its nested binding as soon as it is found. It throws with the resource name
 * of the first missing id; otherwise it builds the instance around a ConstraintLayout root.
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

public final class DefaultArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final View lineHeader;

  /**
   * A nested binding built from the ll_label view, so the label layout's own children are reached
   * through it.
   */
  @NonNull
  public final LabelBinding llLabel;

  @NonNull
  public final TextView tvTimeTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. The three ImageView and two TextView parameters
   * must keep the same order in the call in bind, since a swap would still compile.
   */
  private DefaultArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookmark,
      @NonNull ImageView ivPhoto,
      @NonNull ImageView ivShare,
      @NonNull View lineHeader,
      @NonNull LabelBinding llLabel,
      @NonNull TextView tvTimeTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.ivPhoto = ivPhoto;
    this.ivShare = ivShare;
    this.lineHeader = lineHeader;
    this.llLabel = llLabel;
    this.tvTimeTag = tvTimeTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's own root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.default_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so a break leaves it naming the missing view; with
    // ll_label absent, the message names ll_label and LabelBinding.bind is never called.
    missingId: {
      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      // Runs only on a view that was found; an exception from it prevents the last two lookups.
      LabelBinding binding_llLabel = LabelBinding.bind(llLabel);

      id = R.id.tv_time_tag;
      TextView tvTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DefaultArticleBinding((ConstraintLayout) rootView, ivBookmark, ivPhoto, ivShare, lineHeader, binding_llLabel, tvTimeTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
