/*
 * Gives typed access to the views of a book-list layout whose root is a CoordinatorLayout. bind
 * looks up eight child ids in order, recording the current id so that a missing view can be
 * reported by name. It casts the root only when constructing the result. inflate inflates the
 * layout detached, optionally adds it to the parent, and then runs bind on it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import id.kompas.app.R;

public final class MyBookBinding implements ViewBinding {
  /**
   * This is the view handed to bind. snackbarContent, although also a CoordinatorLayout, is a
   * separate descendant found by id.
   */
  public final CoordinatorLayout rootView;
  public final AppBarLayout apSettingEbook;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final ImageView ivEmptyState;
  public final RecyclerView rvContent;
  public final CoordinatorLayout snackbarContent;
  public final TextView tvEmptyContent;
  public final TextView tvEmptyContentDescription;
  public final TextView tvSettingEbook;
  public MyBookBinding(CoordinatorLayout rootView, AppBarLayout apSettingEbook,
      CollapsingToolbarLayout collapsingToolbar, ImageView ivEmptyState, RecyclerView rvContent,
      CoordinatorLayout snackbarContent, TextView tvEmptyContent,
      TextView tvEmptyContentDescription, TextView tvSettingEbook) {
    this.rootView = rootView;
    this.apSettingEbook = apSettingEbook;
    this.collapsingToolbar = collapsingToolbar;
    this.ivEmptyState = ivEmptyState;
    this.rvContent = rvContent;
    this.snackbarContent = snackbarContent;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyContentDescription = tvEmptyContentDescription;
    this.tvSettingEbook = tvSettingEbook;
  }
  /**
   * Searches the root's descendants id by id, and any null result falls through to the throw. The
   * root is cast to CoordinatorLayout only after all eight lookups succeed, so a missing view is
   * reported before any type mismatch of the root.
   */
  public static MyBookBinding bind(View view) {
    // Id of the view being looked up, reported if it is missing.
    int id = R.id.ap_settingEbook;
    AppBarLayout apSettingEbook = ViewBindings.findChildViewById(view,
        R.id.ap_settingEbook);
    if (apSettingEbook != null) {
      // id tracks the lookup in progress, so it names the first missing view when the chain
      // breaks.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings
          .findChildViewById(view, R.id.collapsing_toolbar);
      if (collapsingToolbar != null) {
        id = R.id.iv_emptyState;
        ImageView ivEmptyState = ViewBindings.findChildViewById(view,
            R.id.iv_emptyState);
        if (ivEmptyState != null) {
          id = R.id.rv_content;
          RecyclerView rvContent = ViewBindings.findChildViewById(view,
              R.id.rv_content);
          if (rvContent != null) {
            id = R.id.snackbar_content;
            CoordinatorLayout snackbarContent = ViewBindings
                .findChildViewById(view, R.id.snackbar_content);
            if (snackbarContent != null) {
              id = R.id.tv_emptyContent;
              TextView tvEmptyContent = ViewBindings.findChildViewById(view,
                  R.id.tv_emptyContent);
              if (tvEmptyContent != null) {
                id = R.id.tv_emptyContentDescription;
                TextView tvEmptyContentDescription = ViewBindings
                    .findChildViewById(view, R.id.tv_emptyContentDescription);
                if (tvEmptyContentDescription != null) {
                  id = R.id.tv_settingEbook;
                  TextView tvSettingEbook = ViewBindings.findChildViewById(view,
                      R.id.tv_settingEbook);
                  if (tvSettingEbook != null) {
                    // Reached only with all eight views present. A root that is not a
                    // CoordinatorLayout throws ClassCastException here.
                    return new MyBookBinding((CoordinatorLayout) view, apSettingEbook,
                        collapsingToolbar, ivEmptyState, rvContent, snackbarContent,
                        tvEmptyContent, tvEmptyContentDescription, tvSettingEbook);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: with rv_content absent, id equals R.id.rv_content, and the exception message ends
    // with that id's resource name, of the form package:id/rv_content.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  /**
   * Setting attachToParent to true with a null parent throws NullPointerException at addView.
   */
  public static MyBookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, while a non-null
    // parent still provides the layout params.
    View root = inflater.inflate(R.layout.fragment_my_book_v2, parent, false);
    // The view is attached before bind, so it remains in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
