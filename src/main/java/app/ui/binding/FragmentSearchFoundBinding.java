/*
 * Wraps the fragment_search_found layout in one object whose final fields reference its ten
 * required children, one of them an included layout held as an ErrorStateBinding rather than a
 * plain View. inflate builds the tree and defers to bind. bind checks the ids one at a time in a
 * fixed order and stops at the first missing one. A successful bind therefore guarantees that
 * every field is non-null and was found under the given root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

public final class FragmentSearchFoundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxRubrikList;

  /**
   * Unlike the other fields, this one holds a nested binding, so callers reach the error-state
   * views through it instead of searching the tree again.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final LinearLayout llFilterNotFound;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final ProgressBar pbContentMore;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final RecyclerView rvRubrikList;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerArticle;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final KompasSwipeRefreshLayout srlContent;

  public FragmentSearchFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxRubrikList, @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull LinearLayout llFilterNotFound, @NonNull NestedScrollView nestedScrollView2,
      @NonNull ProgressBar pbContentMore, @NonNull RecyclerView rvNewsList,
      @NonNull RecyclerView rvRubrikList, @NonNull ShimmerFrameLayout shimmerContainerArticle,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout srlContent) {
    this.rootView = rootView;
    this.boxRubrikList = boxRubrikList;
    this.fragmentErrorState = fragmentErrorState;
    this.llFilterNotFound = llFilterNotFound;
    this.nestedScrollView2 = nestedScrollView2;
    this.pbContentMore = pbContentMore;
    this.rvNewsList = rvNewsList;
    this.rvRubrikList = rvRubrikList;
    this.shimmerContainerArticle = shimmerContainerArticle;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens
    // separately, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFoundBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below assigns id before searching, so a break leaves id equal to the id that
    // was not found. For example, if rv_newsList is absent, the three views before it have already
    // been found and id holds R.id.rv_newsList when control reaches the throw.
    missingId: {
      id = R.id.box_rubrik_list;
      ConstraintLayout boxRubrikList = ViewBindings.findChildViewById(rootView, id);
      if (boxRubrikList == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      // The included layout is first found as a plain View, because its concrete type is decided
      // by that layout's own root.
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The nested binding is made as soon as the included view is found, before the remaining ids
      // are checked.
      ErrorStateBinding fragmentErrorStateBinding = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.ll_filter_not_found;
      LinearLayout llFilterNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llFilterNotFound == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.pb_contentMore;
      ProgressBar pbContentMore = ViewBindings.findChildViewById(rootView, id);
      if (pbContentMore == null) {
        break missingId;
      }

      id = R.id.rv_newsList;
      RecyclerView rvNewsList = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.rv_rubrikList;
      RecyclerView rvRubrikList = ViewBindings.findChildViewById(rootView, id);
      if (rvRubrikList == null) {
        break missingId;
      }

      id = R.id.shimmer_container_article;
      ShimmerFrameLayout shimmerContainerArticle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerArticle == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      // findChildViewById returns null when no descendant has the id, so a view of the right id
      // but in the wrong place in the tree counts as missing too.
      KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      // Only the root is cast. A root that is not a ConstraintLayout throws ClassCastException
      // after all ten lookups have succeeded.
      return new FragmentSearchFoundBinding((ConstraintLayout) rootView, boxRubrikList,
          fragmentErrorStateBinding, llFilterNotFound, nestedScrollView2, pbContentMore,
          rvNewsList, rvRubrikList, shimmerContainerArticle, snackbarContent, srlContent);
    }
    // getResourceName gives the full package:type/name form, so the message ends in text such as
    // id/rv_newsList rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
