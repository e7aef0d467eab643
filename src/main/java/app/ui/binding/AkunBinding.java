/*
 * Holds typed references to the views of the fragment_akun layout, so callers do not repeat ID
 * lookups. inflate builds the view tree and passes its root to bind. bind looks up each required
 * child by ID in a fixed order and either builds the binding or throws, naming the first ID it
 * could not find. All fields are final and set once in the constructor, so a binding always
 * reflects the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

public final class AkunBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final RecyclerView rvAkun;

  @NonNull
  public final KompasSwipeRefreshLayout srlContent;

  @NonNull
  public final ConstraintLayout tbToolbar;

  @NonNull
  public final TextView tvTitle;

  public AkunBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar pbContent, @NonNull RecyclerView rvAkun,
      @NonNull KompasSwipeRefreshLayout srlContent, @NonNull ConstraintLayout tbToolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.pbContent = pbContent;
    this.rvAkun = rvAkun;
    this.srlContent = srlContent;
    this.tbToolbar = tbToolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout because bind casts it
   * to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AkunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. The view is added below only when the caller asks, so the root is
    // never attached twice.
    View root = inflater.inflate(R.layout.fragment_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AkunBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the ID
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
        break missingId;
      }

      // If iv_back and pb_content resolve but rv_akun is absent, the break leaves id equal to
      // R.id.rv_akun, and the lookups after it never run.
      id = R.id.rv_akun;
      RecyclerView rvAkun = ViewBindings.findChildViewById(rootView, id);
      if (rvAkun == null) {
        break missingId;
      }

      id = R.id.srl_content;
      KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      ConstraintLayout tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when every child was found.
      return new AkunBinding((ConstraintLayout) rootView, ivBack, pbContent, rvAkun, srlContent,
          tbToolbar, tvTitle);
    }
    // Reached only through a break; getResourceName turns the failed ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
