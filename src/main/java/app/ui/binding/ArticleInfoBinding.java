/*
 * Wraps an inflated view tree that holds an article info block. bind takes a root that is already
 * inflated, looks up its four required children by resource id and keeps them as final fields next
 * to the root. The lookups run in a fixed order, and the first one that returns null stops the
 * rest and ends in a NullPointerException naming that id. A caller therefore gets either a fully
 * filled binding or an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ArticleInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clArticleInfo;

  public final ImageView ivThumbnail;

  public final TextView tvCategory;

  public final TextView tvTitle;

  public ArticleInfoBinding(ConstraintLayout rootView,
      ConstraintLayout clArticleInfo, ImageView ivThumbnail,
      TextView tvCategory, TextView tvTitle) {
    this.rootView = rootView;
    this.clArticleInfo = clArticleInfo;
    this.ivThumbnail = ivThumbnail;
    this.tvCategory = tvCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must itself be a ConstraintLayout. The cast at the return throws ClassCastException
   * otherwise, but only after all four children were found.
   */
  public static ArticleInfoBinding bind(View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.cl_article_info;
      ConstraintLayout clArticleInfo = ViewBindings.findChildViewById(rootView, id);
      if (clArticleInfo == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ArticleInfoBinding((ConstraintLayout) rootView, clArticleInfo, ivThumbnail,
          tvCategory, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
