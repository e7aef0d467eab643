/*
 * Binds the bottom sheet that lists e-paper articles to typed fields, with a LinearLayout as its
 * root. Only the three-argument inflate is offered, so callers always choose the parent and
 * whether to attach. bind checks nine required children in a fixed order and returns a holder
 * whose fields are final. It throws with the resource name of the first missing id. The fields
 * cover a list, a shimmer layout, empty-state texts and an error block with a retry button, all
 * required to exist in the tree at once; the holder itself does not switch between them.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;

public final class EpaperArticleListBottomSheetBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. bind casts the view it is given to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llErrorState;

  @NonNull
  public final RecyclerView rvEpaperArticleList;

  @NonNull
  public final ShimmerFrameLayout shimmerEpaperArticleList;

  @NonNull
  public final TextView tvEmptyArticleListDetail;

  @NonNull
  public final TextView tvEmptyArticleListTitle;

  @NonNull
  public final TextView tvErrorPage;

  public EpaperArticleListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull ImageView ivError, @NonNull ImageView ivLine,
      @NonNull LinearLayout llErrorState, @NonNull RecyclerView rvEpaperArticleList,
      @NonNull ShimmerFrameLayout shimmerEpaperArticleList,
      @NonNull TextView tvEmptyArticleListDetail, @NonNull TextView tvEmptyArticleListTitle,
      @NonNull TextView tvErrorPage) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.ivError = ivError;
    this.ivLine = ivLine;
    this.llErrorState = llErrorState;
    this.rvEpaperArticleList = rvEpaperArticleList;
    this.shimmerEpaperArticleList = shimmerEpaperArticleList;
    this.tvEmptyArticleListDetail = tvEmptyArticleListDetail;
    this.tvEmptyArticleListTitle = tvEmptyArticleListTitle;
    this.tvErrorPage = tvErrorPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   * With a null parent, the inflater derives no layout params from a parent.
   */
  @NonNull
  public static EpaperArticleListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent is used only to derive
    // layout params. The addView call below then performs the attach exactly once.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_epaper_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperArticleListBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. A break leaves the block with id still naming the view that was
    // not found, and the later ids are not checked.
    missingId: {
      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_error_state;
      LinearLayout llErrorState = ViewBindings.findChildViewById(rootView, id);
      if (llErrorState == null) {
        break missingId;
      }

      id = R.id.rv_epaper_article_list;
      RecyclerView rvEpaperArticleList = ViewBindings.findChildViewById(rootView, id);
      if (rvEpaperArticleList == null) {
        break missingId;
      }

      id = R.id.shimmer_epaper_article_list;
      ShimmerFrameLayout shimmerEpaperArticleList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEpaperArticleList == null) {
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

      id = R.id.tv_error_page;
      TextView tvErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPage == null) {
        break missingId;
      }

      return new EpaperArticleListBottomSheetBinding((LinearLayout) rootView, btnTryAgain, ivError,
          ivLine, llErrorState, rvEpaperArticleList, shimmerEpaperArticleList,
          tvEmptyArticleListDetail, tvEmptyArticleListTitle, tvErrorPage);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
