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
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the about screen, covering back button, list, toolbar and category title. Every
 * field is required and non-null once built.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvAbout;

  @NonNull
  public final Toolbar tbRoot;

  @NonNull
  public final TextView tvCategory;

  public AboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvAbout, @NonNull Toolbar tbRoot, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvAbout = rvAbout;
    this.tbRoot = tbRoot;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. LayoutInflater then has no parent to build LayoutParams from, so the
   * root's layout_ attributes are not applied.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_harian_kompas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.rv_about;
      RecyclerView rvAbout = ViewBindings.findChildViewById(rootView, id);
      if (rvAbout == null) {
        break missingId;
      }

      id = R.ViewIds.tb_root;
      Toolbar tbRoot = ViewBindings.findChildViewById(rootView, id);
      if (tbRoot == null) {
        break missingId;
      }

      id = R.ViewIds.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any other root type, after all lookups have passed.
      return new AboutBinding((ConstraintLayout) rootView, ivBack, rvAbout, tbRoot, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
