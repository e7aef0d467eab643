/*
 * Binds the views of the activity_setting_epaper layout to typed fields, either by inflating it or
 * by binding a root that already exists. Both inflate overloads end in bind. bind looks up nine
 * required children by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. The resulting object only stores the views, and getRoot exposes
 * the ConstraintLayout root.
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

/** Generated binding class for layout/activity_setting_epaper.xml. */
public final class ActivitySettingEpaperBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatButton deleteButton;

  @NonNull public final AppCompatCheckBox selectAllCheckBox;

  @NonNull public final ImageView backImage;

  @NonNull public final RelativeLayout fixedButtonLayout;

  @NonNull public final RecyclerView contentList;

  @NonNull public final CoordinatorLayout snackbarContent;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView categoryText;

  @NonNull public final TextView checkboxText;

  public ActivitySettingEpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton deleteButton, @NonNull AppCompatCheckBox selectAllCheckBox,
      @NonNull ImageView backImage, @NonNull RelativeLayout fixedButtonLayout,
      @NonNull RecyclerView contentList, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Toolbar toolbar, @NonNull TextView categoryText, @NonNull TextView checkboxText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.selectAllCheckBox = selectAllCheckBox;
    this.backImage = backImage;
    this.fixedButtonLayout = fixedButtonLayout;
    this.contentList = contentList;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.categoryText = categoryText;
    this.checkboxText = checkboxText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not
    // parent, then attaches it by hand. The parent is still passed so that its layout params apply
    // to root. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingEpaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported, for example bt_delete before cb_select_all.
      id = R.id.bt_delete;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      AppCompatCheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.rl_fixedButton;
      RelativeLayout fixedButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedButtonLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tb_root;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_checkbox_text;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      // The root is cast only here, after all nine children were found. A root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ActivitySettingEpaperBinding((ConstraintLayout) rootView, deleteButton,
          selectAllCheckBox, backImage, fixedButtonLayout, contentList, snackbarContent, toolbar,
          categoryText, checkboxText);
    }
    // Reached only via break, with id holding the id of the failed lookup. getResourceName turns
    // it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
