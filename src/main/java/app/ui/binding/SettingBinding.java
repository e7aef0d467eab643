/*
 * Wraps the views of the settings screen layout in typed fields, following an inflate-then-bind
 * path. inflate creates the layout, and bind looks up six required children by id and wraps the
 * included loading section in its own binding. The object is built only when all six are present;
 * otherwise bind throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class SettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the binding built from the included loading section, not the section's view.
   */
  @NonNull
  public final ProgressLayoutBinding clLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar tbRoot;

  @NonNull
  public final TextView tvCategory;

  public SettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressLayoutBinding clLoading, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvSetting, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Toolbar tbRoot, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.ivBack = ivBack;
    this.rvSetting = rvSetting;
    this.snackbarContent = snackbarContent;
    this.tbRoot = tbRoot;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind expects; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order cl_loading, iv_back, rv_setting, snackbar_content, tb_root,
    // tv_category, and id is set before each, so with iv_back and tv_category both absent the
    // exception names iv_back.
    missingId: {
      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_clLoading = ProgressLayoutBinding.bind(clLoading);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_setting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tb_root;
      Toolbar tbRoot = ViewBindings.findChildViewById(rootView, id);
      if (tbRoot == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new SettingBinding((ConstraintLayout) rootView, binding_clLoading, ivBack, rvSetting,
          snackbarContent, tbRoot, tvCategory);
    }
    // Reached only by a break, with id holding the failed lookup; its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
