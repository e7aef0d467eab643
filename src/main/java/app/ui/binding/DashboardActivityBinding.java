/*
 * Binds the dashboard activity layout to typed view fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up five required children in order and
 * constructs the holder, or throws naming the first id it could not find. The one-argument inflate
 * is a shortcut with no parent and no attachment.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import id.kompas.app.R;

public final class DashboardActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * This field is filled from the id tb_dasbor, so the field name and the resource id differ.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tlMenu;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final ViewPager2 vpContent;

  public DashboardActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull Toolbar toolbar, @NonNull TabLayout tlMenu, @NonNull TextView tvCategory,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tlMenu = tlMenu;
    this.tvCategory = tvCategory;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the inflater create layout
    // params that match the parent's type. Attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_dasbor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the throw. The cast to ConstraintLayout runs
    // only once all five views are found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tb_dasbor;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tl_menu;
      TabLayout tlMenu = ViewBindings.findChildViewById(rootView, id);
      if (tlMenu == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new DashboardActivityBinding((ConstraintLayout) rootView, ivBack, toolbar, tlMenu,
          tvCategory, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
