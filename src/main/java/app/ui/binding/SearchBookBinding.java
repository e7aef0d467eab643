package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the book-search screen. It covers the search field, back and clear buttons, results
 * list, not-found block with its texts, title and a sample view. All eleven children are required.
 */
public final class SearchBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton imbBack;

  @NonNull
  public final ImageButton imbClear;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyContentDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSample;

  public SearchBookBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageButton imbBack, @NonNull ImageButton imbClear, @NonNull ImageView ivEmptyState,
      @NonNull LinearLayout llNotFound, @NonNull RecyclerView rvContent,
      @NonNull TextView tvEmptyContent, @NonNull TextView tvEmptyContentDescription,
      @NonNull TextView tvTitle, @NonNull View viewSample) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imbBack = imbBack;
    this.imbClear = imbClear;
    this.ivEmptyState = ivEmptyState;
    this.llNotFound = llNotFound;
    this.rvContent = rvContent;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyContentDescription = tvEmptyContentDescription;
    this.tvTitle = tvTitle;
    this.viewSample = viewSample;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching. The root's layout_ attributes are ignored
   * because no parent exists to resolve them.
   */
  @NonNull
  public static SearchBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_search_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The order here sets which id is reported when several views are missing. It runs
      // et_search, imb_back, imb_clear and onward to view_sample.
      id = R.ViewIds.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.ViewIds.imb_back;
      ImageButton imbBack = ViewBindings.findChildViewById(rootView, id);
      if (imbBack == null) {
        break missingId;
      }

      id = R.ViewIds.imb_clear;
      ImageButton imbClear = ViewBindings.findChildViewById(rootView, id);
      if (imbClear == null) {
        break missingId;
      }

      id = R.ViewIds.iv_emptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.ViewIds.ll_not_found;
      LinearLayout llNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llNotFound == null) {
        break missingId;
      }

      id = R.ViewIds.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_emptyContent;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_emptyContentDescription;
      TextView tvEmptyContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContentDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.view_sample;
      View viewSample = ViewBindings.findChildViewById(rootView, id);
      if (viewSample == null) {
        break missingId;
      }

      // The root cast happens last and throws ClassCastException for other types, even after all
      // eleven lookups succeed.
      return new SearchBookBinding((ConstraintLayout) rootView, etSearch, imbBack, imbClear,
          ivEmptyState, llNotFound, rvContent, tvEmptyContent, tvEmptyContentDescription, tvTitle,
          viewSample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
