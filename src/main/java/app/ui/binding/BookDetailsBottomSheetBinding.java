/*
 * Wraps an inflated bottom-sheet layout in a typed holder whose final fields point at its child
 * views. The static bind method looks up a fixed list of ids under a given root, one after
 * another. It stops at the first id it cannot find and throws an exception naming it; if every
 * view is found, it passes them all to the constructor. The inflate method inflates the layout
 * detached, optionally adds it to the parent itself, then hands the result to bind, so both entry
 * points go through the same checks. The one included sub-layout is wrapped by LoadingBinding
 * rather than held as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;

public final class BookDetailsBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same ConstraintLayout here and to rootLayout, so both
   * fields refer to one object whenever the binding is built through bind.
   */
  public final ConstraintLayout rootView;
  public final ConstraintLayout rootLayout;
  public final AppCompatButton btBookDetailsAction;
  public final ConstraintLayout clDownloadBook;
  public final ImageView ivCancelDownload;
  public final ImageView ivLine;
  public final LinearLayout llDownloadBook;
  /**
   * Holds a nested binding built from the included view, not the view itself; the include's
   * children are reached through this object.
   */
  public final LoadingBinding loadingTitle;
  public final NestedScrollView nestedDetailBook;
  public final ProgressBar pbDownload;
  public final ConstraintLayout rlFixedbutton;
  public final RecyclerView rvBookDetails;
  public final ShimmerFrameLayout shimmerContainerArticle;
  public final CoordinatorLayout snackbarContent;
  public final TextView tvProgress;
  public final View viewLineSeparator;
  /**
   * Stores the views exactly as given, with no checks of its own. Only bind ensures that none is
   * null, so a direct caller must supply non-null views.
   */
  public BookDetailsBottomSheetBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
      AppCompatButton btBookDetailsAction, ConstraintLayout clDownloadBook,
      ImageView ivCancelDownload, ImageView ivLine, LinearLayout llDownloadBook,
      LoadingBinding loadingTitle, NestedScrollView nestedDetailBook, ProgressBar pbDownload,
      ConstraintLayout rlFixedbutton, RecyclerView rvBookDetails,
      ShimmerFrameLayout shimmerContainerArticle, CoordinatorLayout snackbarContent,
      TextView tvProgress, View viewLineSeparator) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.btBookDetailsAction = btBookDetailsAction;
    this.clDownloadBook = clDownloadBook;
    this.ivCancelDownload = ivCancelDownload;
    this.ivLine = ivLine;
    this.llDownloadBook = llDownloadBook;
    this.loadingTitle = loadingTitle;
    this.nestedDetailBook = nestedDetailBook;
    this.pbDownload = pbDownload;
    this.rlFixedbutton = rlFixedbutton;
    this.rvBookDetails = rvBookDetails;
    this.shimmerContainerArticle = shimmerContainerArticle;
    this.snackbarContent = snackbarContent;
    this.tvProgress = tvProgress;
    this.viewLineSeparator = viewLineSeparator;
  }
  /**
   * Each lookup searches the root's descendants for one id and yields null when nothing matches.
   * Any null skips every remaining nested branch and falls through to the throw at the end. The
   * view must be a ConstraintLayout, or the cast below throws ClassCastException before any lookup
   * runs.
   */
  public static BookDetailsBottomSheetBinding bind(View view) {
    // The cast runs first, so a root of the wrong type fails here with a ClassCastException rather
    // than with a missing-view message.
    ConstraintLayout rootLayout = (ConstraintLayout) view;
    // Id of the view being looked up, reported if it is missing.
    int id = R.id.bt_book_details_action;
    AppCompatButton btBookDetailsAction = ViewBindings.findChildViewById(view,
        R.id.bt_book_details_action);
    if (btBookDetailsAction != null) {
      // id is set before each lookup, so when the chain falls through it holds exactly the first
      // view that was not found.
      id = R.id.cl_download_book;
      ConstraintLayout clDownloadBook = ViewBindings.findChildViewById(view,
          R.id.cl_download_book);
      if (clDownloadBook != null) {
        id = R.id.iv_cancel_download;
        ImageView ivCancelDownload = ViewBindings.findChildViewById(view,
            R.id.iv_cancel_download);
        if (ivCancelDownload != null) {
          id = R.id.iv_line;
          ImageView ivLine = ViewBindings.findChildViewById(view, R.id.iv_line);
          if (ivLine != null) {
            id = R.id.ll_download_book;
            LinearLayout llDownloadBook = ViewBindings.findChildViewById(view,
                R.id.ll_download_book);
            if (llDownloadBook != null) {
              id = R.id.loading_title;
              View loadingTitle = ViewBindings.findChildViewById(view, R.id.loading_title);
              if (loadingTitle != null) {
                // The include is wrapped as soon as it is found, so the nested binding is created
                // before the remaining lookups in this chain run.
                LoadingBinding loadingTitleBinding = LoadingBinding.bind(loadingTitle);
                id = R.id.nested_detail_book;
                NestedScrollView nestedDetailBook = ViewBindings
                    .findChildViewById(view, R.id.nested_detail_book);
                if (nestedDetailBook != null) {
                  id = R.id.pb_download;
                  ProgressBar pbDownload = ViewBindings.findChildViewById(view,
                      R.id.pb_download);
                  if (pbDownload != null) {
                    id = R.id.rl_fixedButton;
                    ConstraintLayout rlFixedbutton = ViewBindings
                        .findChildViewById(view, R.id.rl_fixedButton);
                    if (rlFixedbutton != null) {
                      id = R.id.rv_book_details;
                      RecyclerView rvBookDetails = ViewBindings
                          .findChildViewById(view, R.id.rv_book_details);
                      if (rvBookDetails != null) {
                        id = R.id.shimmer_container_article;
                        ShimmerFrameLayout shimmerContainerArticle = ViewBindings
                            .findChildViewById(view, R.id.shimmer_container_article);
                        if (shimmerContainerArticle != null) {
                          id = R.id.snackbar_content;
                          CoordinatorLayout snackbarContent = ViewBindings
                              .findChildViewById(view, R.id.snackbar_content);
                          if (snackbarContent != null) {
                            id = R.id.tv_progress;
                            TextView tvProgress = ViewBindings.findChildViewById(view,
                                R.id.tv_progress);
                            if (tvProgress != null) {
                              id = R.id.view_line_separator;
                              View viewLineSeparator = ViewBindings.findChildViewById(view,
                                  R.id.view_line_separator);
                              if (viewLineSeparator != null) {
                                // Reached only when all fourteen lookups succeed. The root is
                                // passed twice, once as rootView and once as rootLayout.
                                return new BookDetailsBottomSheetBinding(rootLayout, rootLayout,
                                    btBookDetailsAction, clDownloadBook, ivCancelDownload, ivLine,
                                    llDownloadBook, loadingTitleBinding, nestedDetailBook,
                                    pbDownload, rlFixedbutton, rvBookDetails,
                                    shimmerContainerArticle, snackbarContent, tvProgress,
                                    viewLineSeparator);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if iv_line is absent, the chain stops with id set to R.id.iv_line. getResourceName
    // turns that id into a string of the form package:id/iv_line, which is appended to the
    // message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  /**
   * Passing true for attachToParent with a null parent throws NullPointerException at addView,
   * after inflation has already run.
   */
  public static BookDetailsBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of the parent, and
    // bind needs that root for its cast and lookups. A non-null parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_book_details_bottom_sheet, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }
  /**
   * Returns the ConstraintLayout that bind received, which is the layout root and not one of its
   * children.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
