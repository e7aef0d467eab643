/*
 * Gives typed access to the views of the activity_setting_book layout. Either inflate method
 * creates the view tree from that layout and hands its root to bind. bind looks up nine required
 * children by id and passes them, with the root cast to ConstraintLayout, to the constructor. A
 * child that is not found stops bind with a NullPointerException carrying that child's resource
 * name, so a binding is never returned with a field unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * All views are held in public final fields filled once; the binding does no lookups of its own
 * after construction.
 */
public final class ActivitySettingBookBinding implements
    ViewBinding {
  /**
   * Same object getRoot returns; bind casts to ConstraintLayout, so a layout whose root is another
   * type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btDelete;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlFixedButton;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * Filled from the view with id tb_root; unlike the other fields, its name does not follow its
   * id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCheckboxText;

  /**
   * Keeps each reference as passed without checking it; bind is the path that guarantees each one
   * was found.
   */
  public ActivitySettingBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btDelete, @NonNull AppCompatCheckBox cbSelectAll,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlFixedButton,
      @NonNull RecyclerView rvContent, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvCategory, @NonNull TextView tvCheckboxText) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.rlFixedButton = rlFixedButton;
    this.rvContent = rvContent;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.tvCheckboxText = tvCheckboxText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the new root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so parent only shapes the layout params.
    // The explicit addView below is the one place the root is attached, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up bt_delete first and tv_checkbox_text last. For example, if the first four ids resolve
   * but rv_content does not, id holds R.id.rv_content when the block is left and the error names
   * it.
   */
  @NonNull
  public static ActivitySettingBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bt_delete;
      AppCompatButton btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      AppCompatCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_fixedButton;
      RelativeLayout rlFixedButton = ViewBindings.findChildViewById(rootView, id);
      if (rlFixedButton == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      // The toolbar is found by this id, not by one named after the field.
      id = R.id.tb_root;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_checkbox_text;
      TextView tvCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckboxText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast of rootView happens here, after the
      // children are found.
      return new ActivitySettingBookBinding((ConstraintLayout) rootView, btDelete, cbSelectAll,
          ivBack, rlFixedButton, rvContent, snackbarContent, toolbar, tvCategory, tvCheckboxText);
    }
    // The stored id becomes a readable resource name for the error message, for example ending in
    // id/bt_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
