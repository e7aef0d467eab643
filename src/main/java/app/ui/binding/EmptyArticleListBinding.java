/*
 * Binds an already inflated empty-article-list view to typed references for its image and two text
 * views. Only bind is offered here, so the caller inflates the layout or includes it elsewhere and
 * passes the root in. bind returns an instance only when all three children are found, and
 * otherwise throws naming the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyArticleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imgEmptyArticleList;

  @NonNull
  public final TextView tvEmptyArticleListDetail;

  @NonNull
  public final TextView tvEmptyArticleListTitle;

  /**
   * Takes the views as given without checking them; use bind to get references that were found by
   * id.
   */
  public EmptyArticleListBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imgEmptyArticleList, @NonNull TextView tvEmptyArticleListDetail,
      @NonNull TextView tvEmptyArticleListTitle) {
    this.root = root;
    this.imgEmptyArticleList = imgEmptyArticleList;
    this.tvEmptyArticleListDetail = tvEmptyArticleListDetail;
    this.tvEmptyArticleListTitle = tvEmptyArticleListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyArticleListBinding bind(@NonNull View rootView) {

    int id;
    // The checks run in declaration order and stop at the first missing view, so only that one id
    // is ever reported.
    missingId: {
      id = R.id.img_empty_article_list;
      ImageView imgEmptyArticleList = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyArticleList == null) {
        break missingId;
      }

      id = R.id.tv_empty_article_list_detail;
      TextView tvEmptyArticleListDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyArticleListDetail == null) {
        break missingId;
      }

      id = R.id.tv_empty_article_list_title;
      TextView tvEmptyArticleListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyArticleListTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type fails at this cast.
      return new EmptyArticleListBinding((ConstraintLayout) rootView, imgEmptyArticleList,
          tvEmptyArticleListDetail, tvEmptyArticleListTitle);
    }
    // id keeps the value of the lookup that failed, which getResourceName turns into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
